/*
 * Builds act and org tables in an in-memory H2 database, maps them to ListItem through two
 * ReflectionObjectMaps joined by a SimpleJoinQuery, and checks that ListItemSelectQuery turns each
 * joined row into a ListItem with its accessibility decided by an entitlement. The user holds
 * "org.VIEW" only on org 7, the join keeps only retired rows, and every mapped field is compared
 * as one sorted string per row. tearDown releases the context and puts bb.db.url back as it was.
 */
package blackboard.servlet.tag.summary.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import blackboard.db.BbDatabase;
import blackboard.persist.Container;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.mapping.BooleanMapping;
import blackboard.persist.impl.mapping.IdMapping;
import blackboard.persist.impl.mapping.Mapping.Use;
import blackboard.persist.impl.mapping.ReflectionObjectMap;
import blackboard.persist.impl.mapping.StringMapping;
import blackboard.persist.impl.mapping.TypedIdMapping;
import blackboard.persist.metadata.EnumeratedAttributeDefinition;
import blackboard.persist.metadata.impl.EnumeratedAttributeValueMapping;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.SecurityUtil;
import blackboard.platform.workctx.WorkContext;
import blackboard.servlet.tag.summary.ListItem;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ListItemSelectQueryTest
{
  /**
   * Bare WorkContext type used as the data type of org Ids; the s helper prints it as "Org".
   */
  static class Org implements WorkContext
  {
  }

  /**
   * Gives the enumerated status attribute one value, defined below with code "R" and label
   * "Retired".
   */
  enum St
  {
    RETIRED
  }

  /**
   * Read when the test instance is built, before the test changes it, so tearDown can restore it.
   */
  private final String _url = System.getProperty("bb.db.url");

  @AfterEach
  void tearDown()
  {
    ContextManagerFactory.getInstance().releaseContext();
    // compute removes the key when the function returns null, so a property that was unset is
    // unset again, and a prior value is put back.
    System.getProperties().compute("bb.db.url", (k, v) -> _url);
  }

  @Test
  void joinRowsBecomeCheckedListItems() throws Exception
  {
    // The grant covers org 7 only, which is why row 4, private and owned by org 8, is expected to
    // be inaccessible.
    SecurityUtil.grantEntitlement(ContextManagerFactory.getInstance().getContext().getUserId(),
        Id.generateId(new DataType(Org.class), 7), "org.VIEW");
    // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after the setup connection closes,
    // so the query later still sees the tables.
    System.setProperty("bb.db.url", "jdbc:h2:mem:t7items;DB_CLOSE_DELAY=-1");
    try (Connection con = BbDatabase.getDefaultInstance().getConnection(); Statement s = con.createStatement())
    {
      s.execute("create table act (pk1 bigint, title varchar, descr varchar, st char(1), pub boolean, org bigint)");
      // The dtype default stores Org's class name on every org row, which the TypedIdMapping below
      // reads to rebuild Org-typed Ids.
      s.execute("create table org (pk1 bigint, org_name varchar, ou varchar, prog varchar, dtype varchar default '" + Org.class.getName() + "')");
      s.execute("insert into org (pk1, org_name, ou, prog) values (7, 'O7', 'U7', 'P7'), (8, 'O8', 'U8', 'P8')");
      // Act 3 has status 'A' and is dropped by the RETIRED filter; the other three are 'R'.
      s.execute("insert into act values (1, 'A1', 'd1', 'R', true, 8), (2, 'A2', 'd2', 'R', false, 7),"
                + " (3, 'A3', 'd3', 'A', false, 7), (4, 'A4', 'd4', 'R', false, 8)");
    }
    EnumeratedAttributeDefinition def = new EnumeratedAttributeDefinition("st");
    def.addValue(St.RETIRED, "R", "Retired");
    Use n = Use.NONE;
    ReflectionObjectMap am = new ReflectionObjectMap(ListItem.class, "act");
    am.addMapping(new IdMapping("id", ListItem.DATA_TYPE, "pk1", n, n, true));
    am.addMapping(new StringMapping("title", "title", n, n, false));
    am.addMapping(new StringMapping("descr", "descr", n, n, false));
    // Reads the "R" code through def, so getStatus is expected to give the label "Retired".
    am.addMapping(new EnumeratedAttributeValueMapping("status", "st", def, n, n));
    am.addMapping(new BooleanMapping("pub", "pub", n, n, false));
    am.addMapping(new IdMapping("org", new DataType(Org.class), "org", n, n, false));
    ReflectionObjectMap om = new ReflectionObjectMap(ListItem.class, "org");
    om.addMapping(new TypedIdMapping("id", "pk1", "dtype", n, n, true));
    om.addMapping(new StringMapping("name", "org_name", n, n, false));
    om.addMapping(new StringMapping("ownerOu", "ou", n, n, false));
    om.addMapping(new StringMapping("ownerProgram", "prog", n, n, false));
    SimpleJoinQuery j = new SimpleJoinQuery();
    j.addSelect(am, "a");
    // Joins each act row to its org row through act's org column and org's id.
    j.addJoin(om, "o", "id", "a", "org");
    j.addWhere("a", "status", St.RETIRED);
    // Each row's accessibility is checked against "org.VIEW" on its owner.
    ListItemSelectQuery q = new ListItemSelectQuery(j, "org.VIEW");
    // Each map call names a ListItem property followed by the alias and mapped field it is filled
    // from.
    q.map("id", "a", "id");
    q.map("name", "a", "title");
    q.map("description", "a", "descr");
    q.map("status", "a", "status");
    q.map("public", "a", "pub");
    q.map("owner", "o", "name");
    q.map("ownerOu", "o", "ownerOu");
    q.map("ownerProgram", "o", "ownerProgram");
    q.map("ownerId", "o", "id");
    q.init(BbDatabase.getDefaultInstance(), Container.getDefault());
    q.run();
    // Rows are flattened to strings and sorted so the check does not depend on the order results
    // come back in.
    List<String> rows = q.<ListItem>getResults().stream()
        .map(i -> Arrays.asList(s(i.getId()), i.getName(), i.getDescription(), i.getStatus(), i.isPublic(),
            i.getOwner(), i.getOwnerOu(), i.getOwnerProgram(), s(i.getOwnerId()), i.isAccessible()).toString())
        .sorted().toList();
    // A1 is public, so accessible although org 8 has no grant; A2 is private under granted org 7,
    // so accessible; A4 is private under ungranted org 8, so not.
    assertEquals(List.of("[_1_1:ListItem, A1, d1, Retired, true, O8, U8, P8, _8_1:Org, true]",
                         "[_2_1:ListItem, A2, d2, Retired, false, O7, U7, P7, _7_1:Org, true]",
                         "[_4_1:ListItem, A4, d4, Retired, false, O8, U8, P8, _8_1:Org, false]"), rows);
  }

  private static String s(Id id)
  {
    // Example: an Id of key 8 and type Org prints as "_8_1:Org".
    return id + ":" + id.getDataType().getTypeClass().getSimpleName();
  }
}
