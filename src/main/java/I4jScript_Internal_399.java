/*
 * Label init script that shows the platform's toolbar image from the stored ToolbarOfferScreen:
 * the Windows image on Windows and the macOS image elsewhere. It resolves the external file
 * through the context and sets the icon only if that file exists, leaving the label unchanged
 * otherwise.
 */
import com.install4j.api.Util;
import com.install4j.api.beans.ExternalFile;
import com.calremex.install4j.ToolbarOfferScreen;

import java.io.File;

import javax.swing.ImageIcon;

public class I4jScript_Internal_399 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(com.install4j.api.context.Context context, com.install4j.api.formcomponents.FormComponent formComponent, com.install4j.api.formcomponents.FormEnvironment formEnvironment, javax.swing.JLabel jLabel) throws Exception {
      ToolbarOfferScreen screen = (ToolbarOfferScreen)context.getVariable("TOOLBAR_OFFER_SCREEN");
      ExternalFile efile = Util.isWindows() ? screen.getToolbarImageWindows() : screen.getToolbarImageMacOSX();

      // When there is no image for this platform, the label is left as it is.
      if( efile != null ) {
        File file = context.getExternalFile(efile, false);
    
        if (file.exists()) jLabel.setIcon(new ImageIcon(file.getPath()));
      }
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.Context)args[0], (com.install4j.api.formcomponents.FormComponent)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2], (javax.swing.JLabel)args[3]);
        return null;
    }
}
