package blackboard.servlet.data;

import blackboard.base.IMultiFactory;
import blackboard.platform.extension.util.ExtensionIFactory;
import blackboard.servlet.data.ngui.ContextMenuItem;

import java.util.List;

/**
 * Extension point interface for providing context menu items.
 */
public interface AxContextMenu
{
    /**
     * Module and name of this extension point.
     */
    String EXTENSION_POINT_MODULE = "blackboard.platform";
    String EXTENSION_POINT = "blackboard.platform.axContextMenu";

    /**
     * Returns the appropriate menu for this context.
     *
     * @param context  an id string; not to be confused with a real Context
     * @return  the menu
     */
    List<ContextMenuItem> getMenuItems(String context);

    /**
     * Factory for the registered implementations of this extension point.
     */
    static IMultiFactory<AxContextMenu> Factory =
        ExtensionIFactory.getMultiFactory(AxContextMenu.class, EXTENSION_POINT, true);

}
