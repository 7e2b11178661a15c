package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.beans.actions.SystemInstallOrUninstallAction;
import com.install4j.runtime.installer.helper.LaunchHelper;

import java.io.File;

public class 
XobniInstallAction 
	extends SystemInstallOrUninstallAction 
	implements InstallAction
{
  /**
   * Specifies the actual action that should occur in the installed operating system in a platform-specific way.
   *
   * @param context the current installer context
   * @return true if the action performed successfully, false if not. Usually, returning false will abort the installation process.
   *
   * @throws UserCanceledException to be thrown when the user canceled the action.
   */
  protected boolean execute(Context context) throws UserCanceledException {
  	
  	// This relies on the offer screen having registered itself under SCREEN_ID in
  	// setInstallerContext. Otherwise screen is null here.
  	XobniOfferScreen screen = (XobniOfferScreen) context.getVariable( XobniOfferScreen.SCREEN_ID );

  	installXobni(context, screen);
  	
    // Always returns true, so a failed or skipped optional install never aborts the installation.
    // Outcomes are only logged as events.
    return true;
  }

  	private void
  	installXobni(
  		final Context 			context,
  		XobniOfferScreen offerScreen )
  	{
		Downloader.DownloaderListener dl_listener  = new Downloader.DownloaderListener(){
    		public void reportProgress(int percent) {
    			context.getProgressInterface().setPercentCompleted(percent);
    		}
		};		

  		// On non-Windows systems, or when no URL is configured, nothing is downloaded and no event
  		// is logged.
  		if (Util.isWindows() && offerScreen.getWindowsXobniDownloadUrl() != null) {
  			
			File exec = Downloader.downloadToTempFile(offerScreen.getWindowsXobniDownloadUrl(), "vz_xobni_winexec_", dl_listener );

			if ( exec != null && exec.exists()){
				
				try{
					String[] args = new String[] {"/S"};
					
					Process process = LaunchHelper.launchFinishExecutable(exec, args, exec.getParentFile());
					
					// Blocks until the downloaded installer exits. Only exit code 0 is logged as
					// success.
					int status = process.waitFor();
										
					if ( status != 0 ){
						
						InstallUtil.logInstallEvent(context, "XOBNI_INSTALL_FAILED");
						
					}else{
						
						InstallUtil.logInstallEvent(context, "XOBNI_INSTALL_SUCCEEDED");
					}
				}
				catch (Throwable t){
					
					t.printStackTrace();
					
					InstallUtil.logInstallEvent(context, "XOBNI_INSTALL_FAILED");
				}
			}else{
				InstallUtil.logInstallEvent(context, "XOBNI_DL_FAILED_WINEXEC");
			}
  		}
	}

}
