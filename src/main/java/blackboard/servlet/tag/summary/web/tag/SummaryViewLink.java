package blackboard.servlet.tag.summary.web.tag;

/**
 * The 360 View link as a page reads it from a variable: the HTML of the link (null when the user
 * may not see it) and the script that opens the popup (null when there is nothing to link to).
 */
public class SummaryViewLink
{
    private final String _link;

    private final String _script;

    public SummaryViewLink(String link, String script)
    {
        _link = link;
        _script = script;
    }

    public String getLink()
    {
        return _link;
    }

    public String getScript()
    {
        return _script;
    }
}
