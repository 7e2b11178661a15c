/*
 * Shows an HTML license in a scroll pane with a fixed height. createCenterComponent creates the
 * pane with empty text, and setLicenseFile reads the license file line by line and loads it into
 * that pane as HTML. The text is shown only if the pane already exists when setLicenseFile runs,
 * and a null file changes nothing.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.runtime.util.HtmlTextPane;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class HTMLEulaComponent
extends AbstractFormComponent
implements FormComponent
{
	/**
	 * Null until createCenterComponent runs; setLicenseFile depends on it.
	 */
	HtmlTextPane content;
	
	public void setLicenseFile( ExternalFile eulaFile ) {
		

		// Shown when the file is missing, unreadable or empty.
		String error_text = "OOPS! EULA TEXT NOT FOUND.";

		StringBuffer sbuf = new StringBuffer();

		if (eulaFile != null) {

			File file = getContext().getExternalFile(eulaFile, false);

			if ( file.exists()){

				try {
					BufferedReader br = new BufferedReader(new FileReader(file));

					String line;
					while ((line = br.readLine()) != null)
						sbuf.append( line + "\n");

					br.close();

				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			
			if (content != null) {
				// Setting the content type first makes the pane read the text as HTML and not
				// plain text.
				content.setContentType("text/html");
				content.updateText(sbuf.length() == 0 ? error_text : sbuf.toString());
			}
		}
	}
	
	public JComponent createCenterComponent()
    {
		content = new HtmlTextPane();

        content.setForeground(Color.black);
        content.updateText("");

        JScrollPane scpInfo = new JScrollPane(content);
        // No horizontal scroll bar, so long lines must wrap.
        scpInfo.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scpInfo.getViewport().setBackground(Color.white);
        // The height is fixed at 185 pixels on Windows and 175 elsewhere, while the width may grow
        // without limit, matching isFillCenterHorizontal returning true.
        Dimension size = new Dimension(Integer.MAX_VALUE, Util.isWindows() ? 185 : 175);
        scpInfo.setMinimumSize(size);
        scpInfo.setMaximumSize(size);
        return scpInfo;
    }

	public boolean isFillCenterHorizontal() {
		return true;
	}
}
