/*
 * Runs a configured external executable as an install4j action, waits for it to finish and stores
 * its exit code in a context variable named by the exit-value key. Execute resolves the file
 * through the context, splits the parameter string on single spaces into arguments, and launches
 * the file with its own folder as the working directory. It returns true only when the launch and
 * the wait both complete; a null file, a missing file or any thrown error gives false.
 */
package com.calremex.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.context.Context;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.beans.actions.SystemInstallOrUninstallAction;
import com.install4j.runtime.installer.helper.LaunchHelper;

import java.io.File;

public class 
SilentExecutableAction
	extends SystemInstallOrUninstallAction
	implements InstallAction 
{
	 private ExternalFile 	exec_file;
	 private String			params;
	 private String			exit_val_key;
	 
	 
	 public ExternalFile 
	 getExecutableFile()
	 {
		 return( exec_file );
	 }
	 
	 public void
	 setExecutableFile(
		ExternalFile		_exec_file )
	 {
		 exec_file = _exec_file;
	 }
	 
	 public String
	 getParameters()
	 {
		 return( params );
	 }
	 
	 public void
	 setParameters(
		String 		_params )
	 {
		 params = _params;
	 }
	 
	 public String
	 getExitValueKey()
	 {
		 return( exit_val_key );
	 }
	
	 public void
	 setExitValueKey(
		String		_key )
	 {
		 // A null argument is replaced by a fixed placeholder name, so calling the setter with
		 // null still leaves a non-null variable name for execute to use.
		 if ( _key != null ){
		 
			exit_val_key = _key;
			
		 }else{
			 
			 exit_val_key = "<emptyexitkey>";
		 }
	 }
	 
	 protected boolean 
	 execute(
	 	Context context ) 
	 
	 	throws UserCanceledException 
	 {
		if ( exec_file != null ){
			
			File	file = context.getExternalFile( exec_file, false );
			
			if ( file.exists()){
				
				try{
					String[] 	args = null;
					
					if ( params != null ){
						
						args = params.split( " " );
					}
					
					Process proc = 
						LaunchHelper.launchFinishExecutable( 
							file, 
							args, 
							file.getParentFile());
					
					int	exit_value = proc.waitFor();
					
					context.setVariable( exit_val_key, new Integer( exit_value ));
					
					return( true );
					
				}catch ( Throwable t ){
					
					t.printStackTrace();
				}
			}
		}

		return( false );
	}

}
