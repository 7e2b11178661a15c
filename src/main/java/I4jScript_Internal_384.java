/*
 * Activation script for the agreement screen. It hides the Cancel button, reaches the wizard's
 * forward button through reflection, relabels it "I Agree" in bold, and on the first activation
 * adds a focus listener and a "Customize installation" checkbox that writes CUSTOMIZE_INSTALL. The
 * context flag CUST_INST_COMP_REND marks that these one-time parts exist, so later activations
 * only restyle the button and reapply colors. Any failure, including a missing field or a failed
 * cast, is caught as Throwable and shown through InstallUtil.showException.
 */
import com.install4j.api.Util;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;
import com.calremex.install4j.InstallUtil;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Field;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;

public class I4jScript_Internal_384 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(final com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen, com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
        context.getWizardContext().setCancelButtonVisible(false);
        try {
          ScreenEnvelope envelope = InstallUtil.getScreenEnvelope(context);

          // The field is looked up on StandardScreen but read from the envelope, so the envelope
          // must be a StandardScreen; setAccessible lets get succeed even if the field is not
          // public.
          Field f = com.install4j.runtime.wizard.StandardScreen.class.getDeclaredField("btnForward");
          f.setAccessible(true);

            final JButton jButton = ((JButton) f.get(envelope));
            // Clearing the fixed sizes lets the layout size the button from its new, longer bold
            // label.
            jButton.setPreferredSize(null);
            jButton.setMinimumSize(null);
            jButton.setMaximumSize(null);
            jButton.setText("I Agree");
            jButton.setFont(new java.awt.Font(jButton.getFont().getName(),
                Font.BOLD, jButton.getFont().getSize()));

            // focus the forward button whenever the screen is shown; the listener is added once,
            // as the checkbox below
            if( !context.getBooleanVariable("CUST_INST_COMP_REND") ) {
              envelope.addComponentListener(new ComponentAdapter() {
                  public void componentShown(ComponentEvent e) {
                      jButton.requestFocusInWindow();
                      jButton.requestFocus();
                  }
              });
            }

          if( !context.getBooleanVariable("CUST_INST_COMP_REND") ) {
            // This assumes the button sits two levels inside a Box; any other layout makes the
            // cast throw, which the catch below reports.
            Box b = (Box)jButton.getParent().getParent();

            final JCheckBox jcb = new JCheckBox("Customize installation");
            jcb.setFont(new java.awt.Font(jcb.getFont().getName(),
                Font.PLAIN, jcb.getFont().getSize()-(Util.isWindows() ? 1 : 4)));
            jcb.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent e) {
                context.setVariable("CUSTOMIZE_INSTALL", jcb.isSelected() ? Boolean.TRUE : Boolean.FALSE);
              }  
            });

            // Index 0 puts the checkbox ahead of the other children in the button row.
            b.add(jcb, 0);
            
            context.setVariable("CUST_INST_COMP_REND", new Boolean(true));
          }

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
