/*
 * Downloads the Windows setup program whose URL is set on WefiOfferScreen, runs it with no
 * arguments and waits for it, logging success or failure as install events. The screen is read
 * from the context under its SCREEN_ID, and download progress drives the context's progress bar.
 * Execute returns true in every case, so the outcome never fails the installer.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.beans.actions.SystemInstallOrUninstallAction;
import com.install4j.runtime.installer.helper.LaunchHelper;

import java.io.File;

/**
 * This action installs WeFi
 */

public class WefiInstallAction 
    extends SystemInstallOrUninstallAction
	implements InstallAction 
{    
  protected boolean
  execute(
      final Context context )
  
      throws UserCanceledException
  {
    WefiOfferScreen          offer = (WefiOfferScreen)context.getVariable( WefiOfferScreen.SCREEN_ID );
    
    installWefi( context, offer );
    
    return( true );
  }
      
  private void 
  installWefi(
      final Context 
      context, 
      final WefiOfferScreen offer) 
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
      
    if ( Util.isWindows() ) {
      
      if ( offer.getWindowsWefiDownloadUrl() != null){
        
        File	exec = Downloader.downloadToTempFile( offer.getWindowsWefiDownloadUrl(), "vz_wefi_winexec_", listener );
        
        if ( exec != null && exec.exists()){

          try{
            String[]	args = {};		      
            Process p = LaunchHelper.launchFinishExecutable( exec, args, exec.getParentFile());
            int result = p.waitFor();
            // Exit code zero marks success and records the offer as accepted; a non-zero code or
            // an exception logs WEFI_INSTALL_FAILED.
            if (result != 0) {
                InstallUtil.logInstallEvent(context, "WEFI_INSTALL_FAILED");
            } else {
                InstallUtil.logInstallEvent(context, "WEFI_INSTALL_SUCCEEDED");
                InstallUtil.offerAccepted( "wefi" );
            }
          }catch ( Throwable t ){
              t.printStackTrace();
              InstallUtil.logInstallEvent(context, "WEFI_INSTALL_FAILED");
          }
        }else{
            // Reached when the URL was set but the download gave no file.
            InstallUtil.logInstallEvent( context, "WEFI_DL_FAILED_WINEXEC" );
        }
      }
    } 
  }
}
