/*
 * Shows a checkbox whose label is an HTML text pane and stores the choice in an installer
 * variable. createCenterComponent builds a fixed-size panel with the checkbox and calls
 * initPaneText, which also runs whenever the checkbox text changes. Clicks on the pane or on its
 * links flip the checkbox just as a click on a label would. formWillActivate can preselect the box
 * from the variable, checkCompleted writes the box state back, and handleConsole asks the same
 * question as a yes/no prompt.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.screens.Console;
import com.install4j.runtime.beans.formcomponents.LeadingLabelComponent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;

public class 
CheckboxWithUrlTextComponent 
	extends LeadingLabelComponent
	implements FormComponent
{
	/**
	 * Name of the installer variable that receives Boolean.TRUE or Boolean.FALSE in
	 * checkCompleted.
	 */
	private String variableName = "";
	private String checkboxText = "";
	private boolean initiallySelected;  
	
	/**
	 * Created on every call to createCenterComponent, even when hidden, because it holds the
	 * selection state.
	 */
	private JCheckBox checkbox;
	private JPanel panel;
	/**
	 * The pane added last, kept so that initPaneText can remove it before adding a replacement.
	 */
	private CustomHtmlTextPane text_pane;
	/**
	 * When set, the checkbox is left off the panel, but clicks on the text still toggle its state.
	 */
	private boolean hide_checkbox = false;
	
	public String getVariableName() {return variableName;  } 
	public void setVariableName(String name) { variableName = name;  }

	/**
	 * Installer variables in the stored text are replaced on every read, so the pane shows current
	 * values.
	 */
	public String getCheckboxText() { return replaceVariables(checkboxText);   }
	/**
	 * Rebuilds the text pane at once; before createCenterComponent has made the panel, the new
	 * pane is built but not added.
	 */
	public void setCheckboxText(String text) {  checkboxText = text; initPaneText(); }

	public boolean isInitiallySelected() { return initiallySelected;  }
	public void setInitiallySelected(boolean flag) { initiallySelected = flag; }
	
	public boolean isHideCheckbox() {
		return hide_checkbox;
	}
	
	public void setHideCheckbox(boolean flag) {
		hide_checkbox = flag;
	}
	
	public void formWillActivate() {
		super.formWillActivate();
		// The variable's current value wins, and initiallySelected is only the fallback; a false
		// result leaves the box as it is rather than clearing it.
		if((Boolean)getInitValue(isInitiallySelected() ? Boolean.TRUE : Boolean.FALSE, getVariableName(), Boolean.class)) {
			checkbox.setSelected(true);
		}
	}

	public JComponent createCenterComponent() {
		panel = new JPanel();
		// A fixed 500 by 25 size keeps the row to one line, and isFillCenterHorizontal returning
		// false stops the form from stretching it.
		Dimension size = new Dimension(500, 25);
		panel.setPreferredSize(size);
		panel.setMinimumSize(size);
		panel.setMaximumSize(size);
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
		layout.setHgap(4);
		panel.setLayout(layout);

		checkbox = new JCheckBox();
		checkbox.setBorder(BorderFactory.createEmptyBorder());
		if (!hide_checkbox){
			panel.add(checkbox);
		}
		
		// Builds the label pane now that panel exists, so this time it is added after the
		// checkbox.
		initPaneText();

		
		return(panel);
	}

	public boolean isFillCenterHorizontal() {
		return false;
	}

	public Object getConfigurationObject() {
		return checkbox;
	}

	public Class getConfigurationObjectClass() {
		return JCheckBox.class;
	}

	public boolean checkCompleted() {
		// A disabled or invisible checkbox leaves the variable untouched, and the form may still
		// move on.
		if(!checkbox.isEnabled() || !checkbox.isVisible()) return true;
		getContext().setVariable(getVariableName(), checkbox.isSelected() ? Boolean.TRUE : Boolean.FALSE);
		// Registering the variable lets a response file record the answer for unattended installs.
		getContext().registerResponseFileVariable(getVariableName());
		return true;
	}

	public boolean handleConsole(Console console) throws UserCanceledException {
		// The console prompt is the label text followed by the checkbox text and a question mark.
		checkbox.setSelected(console.askYesNo(getConsoleLabelText(true) + appendConditional(getCheckboxText(), "?", false), checkbox.isSelected()));
		return true;
	}

	private void initPaneText(){
		String txt = getCheckboxText();

		// A new text replaces the pane that shows the old one.
		if ( panel != null && text_pane != null ){
			
			panel.remove( text_pane );
		}
		
		// Blank or null text removes the old pane and adds nothing, so only the checkbox is shown.
		if ( txt != null && txt.trim().length() > 0 ){
			
			CustomHtmlTextPane pane = new CustomHtmlTextPane();
			pane.setBorder(BorderFactory.createEmptyBorder());
			// Not focusable, so keyboard focus stays on the checkbox and not on the text.
			pane.setFocusable( false );
			
			pane.addMouseListener(
				new MouseListener(){
					public void mouseClicked(MouseEvent e){
						// A click on the pane toggles, just as a click on a checkbox label
						// would; a click on a link toggles through its activation below.
						StyledDocument doc = (StyledDocument)pane.getDocument();
						
						// viewToModel2D maps the click point to a document offset; text inside an
						// anchor carries the HTML.Tag.A attribute, so those clicks are skipped
						// here to avoid a double toggle.
						if ( doc.getCharacterElement( pane.viewToModel2D( e.getPoint())).getAttributes().getAttribute( HTML.Tag.A ) == null ){
						
							checkbox.setSelected( !checkbox.isSelected());
						}
					}
					
					public void mousePressed(MouseEvent e){}
					
					public void mouseReleased(MouseEvent e){}
					
					public void mouseEntered(MouseEvent e){}
					
					public void mouseExited(MouseEvent e){}
				});
			
			pane.addHyperlinkListener(
				new HyperlinkListener()
				{
					@Override
					public void hyperlinkUpdate(
						HyperlinkEvent event) 
					{						
						if ( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED ){
							
							// Activating a link toggles, so links in the text act as label text too.
							checkbox.setSelected( !checkbox.isSelected());
						}
					}
				});
			
			// On macOS the font is two points smaller than the text field font; elsewhere it
			// matches.
			pane.updateText( "<html>" + txt + "</html>", Util.isMacOS()?-2:0);
			
			if (panel != null) {
				panel.add(pane);
			}
			
			text_pane = pane;
		}
	}

}
