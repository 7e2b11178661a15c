/*
 * Shows a license text from an external file in a read-only text area. createCenterComponent reads
 * the file line by line into the initial text before the parent class builds the component, then
 * makes that component read-only.
 */
package com.calremex.install4j;

import com.install4j.api.beans.ExternalFile;
import com.install4j.runtime.beans.formcomponents.TextAreaComponent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class 
EulaComponent
	extends TextAreaComponent
{
	private ExternalFile eula_file;

	public ExternalFile getEulaFile() {
		return eula_file;
	}

	public void setEulaFile(ExternalFile _eula_file) {
		eula_file = _eula_file;
	}

	@SuppressWarnings( "deprecation" )
	public JComponent createCenterComponent() {
		String error_text = "OOPS! EULA TEXT NOT FOUND.";

		StringBuffer sbuf = new StringBuffer();

		if (eula_file != null) {

			// The file is looked up through the installer context without extracting it.
			File file = getContext().getExternalFile(eula_file, false);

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
		}

		// A missing, unreadable or empty file shows the error text instead; the text must be set
		// before super.createCenterComponent builds the area.
		super.setInitialText(sbuf.length() == 0 ? error_text : sbuf.toString());

		JComponent jcomp = super.createCenterComponent();

		JTextComponent jtext = (JTextComponent)super.getConfigurationObject();

		if ( jtext != null ){
			
			// Read-only, so the user can scroll and select but not change the license.
			jtext.setEditable( false );
		}
		
		return jcomp;

	}
}
