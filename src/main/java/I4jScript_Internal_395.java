/*
 * Screen condition for the toolbar offer: it shows the screen only when
 * ToolbarOfferScreen.isToolbarOfferAllowed approves, and sets TOOLBAR_INSTALLED_OR_EXISTS to the
 * opposite of that answer so later steps can tell whether toolbar work remains.
 */
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.ToolbarOfferScreen;

public class I4jScript_Internal_395 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen) throws Exception {
    
    if( ToolbarOfferScreen.isToolbarOfferAllowed(context) ) {
      context.setVariable("TOOLBAR_INSTALLED_OR_EXISTS", new Boolean(false));
      return true;
    }
    else {
      // A disallowed offer is recorded the same way as a toolbar that is already present.
      context.setVariable("TOOLBAR_INSTALLED_OR_EXISTS", new Boolean(true));
      return false;
    }
    
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.screens.InstallerScreen)args[1]));}
}
