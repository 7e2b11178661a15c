/*
 * Action script run after the toolbar offer screen. It hides the offer checkbox with form id 2346
 * on the stored ToolbarOfferScreen, sets progress to one percent, and, if the forward button was
 * never clicked, clears INSTALL_TOOLBAR and unchecks the stored EULA checkbox. It then logs a
 * TOOLBAR_ACCEPTED or TOOLBAR_DECLINED event with option suffixes and the platform's toolbar ID,
 * and always returns true.
 */
import com.install4j.api.Util;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.calremex.install4j.CheckboxWithUrlTextComponent;
import com.calremex.install4j.InstallUtil;
import com.calremex.install4j.ToolbarOfferScreen;

import javax.swing.JCheckBox;

public class I4jScript_Internal_397 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
      // hide the checkbox of the toolbar offer screen from outside of that screen
      ToolbarOfferScreen screen = (ToolbarOfferScreen)context.getVariable("TOOLBAR_OFFER_SCREEN");
      // This throws if TOOLBAR_OFFER_SCREEN holds no ToolbarOfferScreen or if no component 2346
      // exists.
      CheckboxWithUrlTextComponent checkboxController = (CheckboxWithUrlTextComponent)screen.getFormEnvironment().getFormComponentById("2346");
      checkboxController.setVisible(false);
      
      context.getProgressInterface().setPercentCompleted(1);

      if( !context.getBooleanVariable("FINISH_BUTTON_CLICKED") ) {
        context.setVariable("INSTALL_TOOLBAR", new Boolean(false));
        JCheckBox eulaCheckbox = (JCheckBox)context.getVariable("TOOLBAR_EULA_CHECKBOX");
          if (eulaCheckbox != null) {
            eulaCheckbox.setSelected(false);
          }
      }

      // log the choices as an install event
      String msg = "TOOLBAR_DECLINED";
      if( context.getBooleanVariable("INSTALL_TOOLBAR") ) {
        context.setVariable("TOOLBAR_INSTALLED_OR_EXISTS", new Boolean(true));

        msg = "TOOLBAR_ACCEPTED";
        if( context.getBooleanVariable("INSTALL_TOOLBAR_SECONDARY_OPTION") )
          msg += "_2ND";

        if( context.getBooleanVariable("INSTALL_TOOLBAR_TERTIARY_OPTION") ) 
          msg += "_3RD";
      }
      
      // For example, accepting with both extra options on Windows logs TOOLBAR_ACCEPTED_2ND_3RD,
      // then a colon, then the Windows toolbar ID.
      msg += ":" + (Util.isWindows() ? screen.getToolbarIDWindows() : screen.getToolbarIDMacOSX());
      
      InstallUtil.logInstallEvent(context, msg);

      return true;
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.actions.InstallAction)args[1]));}
}
