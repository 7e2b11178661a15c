/*
 * Downloads the Windows setup program whose URL is set on TuneUpOfferScreen, runs it with "/S",
 * waits for it and logs the outcome as install events. The screen is read from the context under
 * its SCREEN_ID, and download progress drives the context's progress bar. On other systems, or
 * with a null URL, nothing is downloaded.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.beans.actions.SystemInstallOrUninstallAction;
import com.install4j.runtime.installer.helper.LaunchHelper;

import java.io.File;

public class 
TuneUpInstallAction 
	extends SystemInstallOrUninstallAction
	implements InstallAction 
{
	protected boolean
	execute(
		final Context context )
	
		throws UserCanceledException
	{
		// Returns true whatever happens in installTuneup, so a failed offer never fails the
		// installer.
		TuneUpOfferScreen			offer = (TuneUpOfferScreen)context.getVariable( TuneUpOfferScreen.SCREEN_ID );
		
		installTuneup( context, offer );
		
		return( true );
	}
		
	private void 
	installTuneup(
		final Context context, 
		final TuneUpOfferScreen offer) 
	{						
	  Downloader.DownloaderListener	listener =
	    	new Downloader.DownloaderListener(){
	      
	      public void
	      reportProgress(
	        int perc )
	      {
	        context.getProgressInterface().setPercentCompleted( perc );
	      }
	    };
	    
	    Util.logInfo(this, "About to install TuneUp");

	    if ( Util.isWindows() ) {
	      
	      if ( offer.getWindowsTuneupDownloadUrl() != null){
	        Util.logInfo(this, "Downloading TuneUp from " + offer.getWindowsTuneupDownloadUrl());
	            File	exec = Downloader.downloadToTempFile( offer.getWindowsTuneupDownloadUrl(), "vz_tuneup_winexec_", listener );
	          
	            if ( exec != null && exec.exists()){

	              try{
	                String[] 	args = { "/S" };
			      
	                Process tuneUpInstaller = LaunchHelper.launchFinishExecutable( 
	                    exec, 
	                    args, 
	                    exec.getParentFile());
	                // Exit code zero counts as success and records the offer as accepted; any
	                // other code, or an exception while launching or waiting, logs the failure
	                // event instead.
	                int result = tuneUpInstaller.waitFor();
	                if (result != 0) {
	                    InstallUtil.logInstallEvent(context, "TUNEUP_INSTALL_FAILED");
	                } else {
	                    InstallUtil.logInstallEvent(context, "TUNEUP_INSTALL_SUCCEEDED");
	                    InstallUtil.offerAccepted("tuneup");
	                }
	              }catch ( Throwable t ){
		        			
	                t.printStackTrace();
	                InstallUtil.logInstallEvent(context, "TUNEUP_INSTALL_FAILED");
	              }
	            }else{
        			
	              // Reached when the URL was set but the download gave no file.
	              InstallUtil.logInstallEvent( context, "TUNEUP_DL_FAILED_WINEXEC" );
	            }
	          }
	        } 
	    }
}
