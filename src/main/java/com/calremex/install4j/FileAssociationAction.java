/*
 * Registers a Windows file association in HKEY_CLASSES_ROOT during installation and does nothing
 * on other systems. The extension, key, name, content type and executable set through the bean
 * properties become registry values: the extension points to the key, and the key holds the
 * display name, content type, icon and open command.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinRegistry;
import com.install4j.runtime.beans.actions.SystemInstallOrUninstallAction;

import java.io.File;

public class FileAssociationAction 
	extends SystemInstallOrUninstallAction
	implements InstallAction
{
	private String	extension;
	private String	key;
	private String	assoc_name;
	private String	content_type;
	private File	exec;
	
	public String getExtension() {
		return extension;
	}

	public void setExtension(String _extension) {
		extension = _extension;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String _key) {
		key = _key;
	}

	public String getAssocName() {
		return assoc_name;
	}

	public void setAssocName(String _assoc_name) {
		assoc_name = _assoc_name;
	}
	
	public String getContentType() {
		return content_type;
	}

	public void setContentType(String _content_type) {
		this.content_type = _content_type;
	}

	public File getExecFile() {
		return exec;
	}

	public void setExecFile(File _exec) {
		this.exec = _exec;
	}

	protected boolean execute(Context context) throws UserCanceledException 
	{
	    if (!Util.isWindows()) {
	    	return( true );
	    }
	    try {
	    	
	      	// The executable is resolved against the install destination, so the registry gets its
	      	// installed path.
	      	String	exec_path = context.getDestinationFile(exec).getAbsolutePath();
	      	
	        // With extension "abc" and key "App.Doc", the default value of ".abc" becomes
	        // "App.Doc", linking the extension to the key written below.
	        WinRegistry.setValue(RegistryRoot.HKEY_CLASSES_ROOT, "." + extension, "", key);

	        WinRegistry.setValue(RegistryRoot.HKEY_CLASSES_ROOT, key, "", assoc_name);
	        
	        WinRegistry.setValue(RegistryRoot.HKEY_CLASSES_ROOT, key + "\\Content Type", "", content_type);
	        
	        // ",0" selects the first icon inside the executable.
	        WinRegistry.setValue(RegistryRoot.HKEY_CLASSES_ROOT, key + "\\DefaultIcon", "", exec_path+",0");
	        
	        WinRegistry.setValue(RegistryRoot.HKEY_CLASSES_ROOT, key + "\\shell", "", "open");
	        
	        // Both the executable path and %1, the opened file, are quoted so that paths with
	        // spaces stay one argument.
	        WinRegistry.setValue(RegistryRoot.HKEY_CLASSES_ROOT, key + "\\shell\\open\\command", "", "\"" + exec_path + "\" \"%1\"");
	        		
	    } catch (Throwable t) {
	    	// Errors are shown to the user, but the action still returns true, so the installation
	    	// carries on without the association.
	    	InstallUtil.showException(t);
	    }
	    return true;
	}
}
