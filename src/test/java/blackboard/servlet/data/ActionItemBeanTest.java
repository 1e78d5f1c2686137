/*
 * Checks that an action item bean serves as an option whose label is its title and whose value is
 * its link, and that its image URL gets the CDN base.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ActionItemBeanTest
{
  @Test
  void optionIsTitleAndHrefImageThroughCdn()
  {
    ActionItemBean b = new ActionItemBean("T", "/h", null, null, null, true);
    // The CDN base property is set only around the setter and cleared before the read, so the
    // expected prefix must be applied when the image URL is assigned.
    System.setProperty("bb.cdn.base", "//cdn");
    try
    {
      b.setImgUrl("/i.png");
    }
    finally
    {
      System.clearProperty("bb.cdn.base");
    }
    // Assigning to ActionOption shows that the bean implements that interface.
    ActionOption o = b;
    assertEquals("T /h //cdn/i.png", o.getOptionLabel() + " " + o.getOptionValue() + " " + b.getImgUrl());
  }
}
