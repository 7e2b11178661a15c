/*
 * Shows text in a Swing text pane, using an HTML editor kit with a style sheet taken from the text
 * field font when the text contains an html tag, and a plain styled kit otherwise. updateText
 * sanitizes its input and rebuilds the pane only when the result differs from the current text.
 */
package com.calremex.install4j;

import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.util.HtmlTextPane;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class 
CustomHtmlTextPane 
	extends HtmlTextPane 
{
	public void 
	updateText(
		String newText,
		int             adjust_size ) 
	{
		// Sanitized first, so both the comparison and the display use the cleaned text.
		final String text = InstallerUtil.sanitizeHTML(newText);
		String oldText;
		try {
			oldText = getText();
		} catch (Exception e) {
			// If the current text can't be read, it counts as empty, so the new text is always
			// set.
			oldText = "";
		}
		if (!oldText.equals(text)) {
			String lcText = text.toLowerCase();
			// The check ignores case: "<HTML>" also selects the HTML kit.
			boolean textIsHtml = lcText.indexOf("<html>") > -1;
			if (textIsHtml) {
				setEditorKit(new HTMLEditorKit());
				Font font = UIManager.getFont("TextField.font");
				StyleSheet stylesheet = ((HTMLDocument)getDocument()).getStyleSheet();
				// adjust_size shifts the point size, e.g. a 13 pt text field font with adjust_size
				// -2 gives an 11 pt body.
				stylesheet.addRule("body {font-size : " + (font.getSize() + adjust_size) + "pt; }");
				stylesheet.addRule("body {font-family :" + font.getFontName() + "; }");
				stylesheet.addRule("body {background-color : #FFFFFF}");
			} else {
				setEditorKit(new StyledEditorKit());
				setText("");
				setEditorKit(new StyledEditorKit());
				setFont(UIManager.getFont("TextField.font"));
			}
			setText(text);
			// Caret and scroll go back to the start, so long text is shown from its first line.
			setCaretPosition(0);
			scrollRectToVisible(new Rectangle(0, 0, 0, 0));

		}
	}
}
