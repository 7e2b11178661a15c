/*
 * Activation script for the toolbar offer screen. Through reflection on StandardScreen it hides
 * the cancel button, makes the forward button bold and records FINISH_BUTTON_CLICKED when that
 * button is pressed. A component listener gives the forward button focus each time the envelope is
 * shown. There is no one-time flag here, so each run adds another action listener and another
 * component listener. Any Throwable is reported through InstallUtil.showException.
 */
import com.install4j.runtime.installer.frontend.ScreenEnvelope;
import com.calremex.install4j.InstallUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Field;

import javax.swing.JButton;

public class I4jScript_Internal_396 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(final com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen, com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
    try {

      ScreenEnvelope envelope = InstallUtil.getScreenEnvelope(context);

          // The same Field variable is reassigned for the second lookup below, and setAccessible
          // is called again because accessibility belongs to each Field instance.
          Field f = com.install4j.runtime.wizard.StandardScreen.class.getDeclaredField("btnCancel");
          f.setAccessible(true);

            ((JButton) f.get(envelope)).setVisible( false );

          f = com.install4j.runtime.wizard.StandardScreen.class.getDeclaredField("btnForward");
          f.setAccessible(true);


          final JButton jButton = ((JButton) f.get(envelope));
          jButton.setPreferredSize(null);
          jButton.setMinimumSize(null);
          jButton.setMaximumSize(null);
          jButton.setFont(new java.awt.Font(jButton.getFont().getName(),
              Font.BOLD, jButton.getFont().getSize()));
          // The flag is only ever set to true here; the toolbar action script reads it as
          // confirmation of the offer.
          jButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              context.setVariable("FINISH_BUTTON_CLICKED", new Boolean(true));
            }  
          });

          // focus the forward button whenever the screen is shown
          envelope.addComponentListener(new ComponentAdapter() {
              public void componentShown(ComponentEvent e) {
                  jButton.requestFocusInWindow();
                  jButton.requestFocus();
              }
          });

          InstallUtil.setWizardColors(envelope);
      }
      catch (Throwable t) {
        InstallUtil.showException(t);
      }
        
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.screens.InstallerScreen)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2]);
        return null;
    }
}
