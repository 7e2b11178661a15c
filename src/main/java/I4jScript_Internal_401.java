/*
 * Init script for the toolbar offer's primary checkbox. It sets the platform's primary checkbox
 * text, stores the checkbox under TOOLBAR_EULA_CHECKBOX, and adds a change listener that links the
 * optional checkboxes with form ids 2348 and 2591 to it. While the primary box is cleared, each
 * visible optional box is unchecked and disabled. When the primary box is checked again, each
 * optional box is re-enabled, and re-checked only if the listener last saw the primary box
 * cleared.
 */
import com.install4j.api.Util;
import com.install4j.api.formcomponents.FormComponent;
import com.calremex.install4j.CheckboxWithUrlTextComponent;
import com.calremex.install4j.ToolbarOfferScreen;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;

public class I4jScript_Internal_401 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private void eval(final com.install4j.api.context.Context context, com.install4j.api.formcomponents.FormComponent formComponent, final com.install4j.api.formcomponents.FormEnvironment formEnvironment, final javax.swing.JCheckBox checkBox) throws Exception {
    ToolbarOfferScreen screen = (ToolbarOfferScreen)context.getVariable("TOOLBAR_OFFER_SCREEN");
    ((CheckboxWithUrlTextComponent)formComponent).setCheckboxText( Util.isWindows() ? screen.getCheckboxTextWindowsPrimary() : screen.getCheckboxTextMacOsxPrimary() );

    // keep the eula checkbox so it can be cleared later if the offer is not confirmed
    context.setVariable("TOOLBAR_EULA_CHECKBOX", checkBox);

    // the secondary and tertiary checkboxes follow the eula checkbox; they are re-selected
    // only when the eula checkbox turns selected again after having been cleared
    final boolean wasSelected2[] = new boolean[]{true};
    // One-element arrays give the anonymous listener mutable state, since captured locals must be
    // final; starting at true means the first selected event does not force the optional boxes on.
    final boolean wasSelected3[] = new boolean[]{true};
    ChangeListener listener = new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent e) {

        FormComponent comp2 = formEnvironment.getFormComponentById("2348");
        // A missing or invisible component is skipped entirely, and its remembered state is not
        // updated.
        if( comp2 != null && comp2.isVisible() ) {
          JCheckBox checkbox2 = (JCheckBox)comp2.getConfigurationObject();
          if( checkbox2 != null ) {
            boolean selected = checkBox.isSelected();

            if( !selected ) {
              checkbox2.setSelected( false );
            }
            else if( selected && !wasSelected2[0] ) {
              checkbox2.setSelected( true );
            }

            checkbox2.setEnabled( selected );
            wasSelected2[0] = selected;
          }
        }


        FormComponent comp3 = formEnvironment.getFormComponentById("2591");
        if( comp3 != null && comp3.isVisible() ) {
          JCheckBox checkbox3 = (JCheckBox)comp3.getConfigurationObject();
          if( checkbox3 != null ) {
            boolean selected = checkBox.isSelected();

            if( !selected ) {
              checkbox3.setSelected( false );
            }
            else if( selected && !wasSelected3[0] ) {
              checkbox3.setSelected( true );
            }

            checkbox3.setEnabled( selected );
            wasSelected3[0] = selected;
          }
        }

      }
    };
    
    checkBox.addChangeListener( listener );
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.Context)args[0], (com.install4j.api.formcomponents.FormComponent)args[1], (com.install4j.api.formcomponents.FormEnvironment)args[2], (javax.swing.JCheckBox)args[3]);
        return null;
    }
}
