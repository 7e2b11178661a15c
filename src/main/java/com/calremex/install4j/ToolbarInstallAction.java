/*
 * Installs the browser toolbar offers set on ToolbarOfferScreen, which the action finds in the
 * context under that screen's ID. On Windows it downloads a setup executable and launches it with
 * parameters assembled from the screen's core, secondary and tertiary settings. Elsewhere it runs
 * the macOS package path and then, if a browser install path is found, the browser-extension path.
 * Each path downloads to a temporary file through Downloader, reports progress to the context's
 * progress bar, and logs an install event when the download yields no file.
 */
package com.calremex.install4j;

import com.exe4j.runtime.util.FileUtil;
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.FileOptions;
import com.install4j.api.context.OverwriteMode;
import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.beans.actions.SystemInstallOrUninstallAction;
import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.installer.helper.LaunchHelper;
import com.install4j.runtime.installer.helper.fileinst.FileInstaller;
import com.install4j.runtime.installer.platform.unix.UnixFileSystem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class 
ToolbarInstallAction 
	extends SystemInstallOrUninstallAction
	implements InstallAction 
{
	/**
	 * Returns true in every case, so a failed download or install never fails the installer
	 * action; failures show up only as logged events, stack traces or error dialogs.
	 */
	protected boolean
	execute(
		final Context context )
	
		throws UserCanceledException
	{
		ToolbarOfferScreen			offer = (ToolbarOfferScreen)context.getVariable( ToolbarOfferScreen.SCREEN_ID );
		
		final Downloader.DownloaderListener	listener =
			new Downloader.DownloaderListener(){
				public void
				reportProgress(
					int perc )
				{
					context.getProgressInterface().setPercentCompleted( perc );
				}
			};
				
			
		if ( Util.isWindows()){
			
			installWinExecToolbars( context, offer, listener );

		}else{
			
			// On non-Windows systems the two downloads share one progress bar: this wrapper maps
			// 0–100 to 0–50, so a report of 60 shows as 30.
			Downloader.DownloaderListener	safari_listener =
				new Downloader.DownloaderListener(){
				
					public void
					reportProgress(
						int perc )
					{
						listener.reportProgress( perc/2 );
					}
				};
					
			installSafariToolbars( context, offer, safari_listener );
			
			// The second download maps 0–100 to 50–100, so 60 shows as 80 and the bar keeps
			// climbing after the first download.
			Downloader.DownloaderListener	firefox_listener =
				new Downloader.DownloaderListener(){
				
					public void
					reportProgress(
						int perc )
					{
						listener.reportProgress( 50 + perc/2 );
					}
				};
			
			if ( InstallUtil.getFirefoxInstallPath() != null ){
				
				installFirefoxToolbars( context, offer, firefox_listener );
			}
		}
		
		return( true );
	}
		
	private void
	installWinExecToolbars(
		final Context					context,
		ToolbarOfferScreen				offer,
		Downloader.DownloaderListener	listener )
	{
		if ( Util.isWindows()){
			
			if ( offer.getWinExecToolbarDownloadURL() != null){

				File	exec = Downloader.downloadToTempFile( offer.getWinExecToolbarDownloadURL(), "vz_toolbar_winexec_", listener );
			
				if ( exec != null && exec.exists()){

					try{
						String[] 	args = null;
						
						String params = offer.getWinExecInstallParametersCore();
						
					    	// Each enabled option appends its parameter string after a space; with
					    	// null core parameters the prefix is empty, so null core plus
					    	// secondary "/a" gives "/a".
					    	if ( context.getBooleanVariable( "INSTALL_TOOLBAR_SECONDARY_OPTION" )){
				    		
						    	params = ( params == null ? "" : params + " " ) + offer.getWinExecInstallParametersSecondary();
						}
						
					    	if ( context.getBooleanVariable( "INSTALL_TOOLBAR_TERTIARY_OPTION" )){
				    		
						    	params = ( params == null ? "" : params + " " ) + offer.getWinExecInstallParametersTertiary();
						}
					    	
						if ( params != null ){
							
							// Splitting on single spaces breaks a parameter that contains spaces
							// into several arguments, and doubled spaces yield empty arguments.
							args = params.split( " " );
						}
						
						// The process is not waited for, so the action moves on while the setup
						// program is still running.
						LaunchHelper.launchFinishExecutable( 
							exec, 
							args, 
							exec.getParentFile());
						
					}catch ( Throwable t ){
						
						t.printStackTrace();
					}
				}else{
					
					InstallUtil.logInstallEvent( context, "TOOLBAR_DL_FAILED_WINEXEC" );
				}
			}
		}
	}
	
	private void
	installFirefoxToolbars(
		Context							context,
		ToolbarOfferScreen				offer,
		Downloader.DownloaderListener	listener )
	{
		if ( InstallUtil.getFirefoxInstallPath() != null ){

			File	pkg = null;
			
			// The URL is chosen by platform; a null or empty URL skips the download and ends in
			// the failure event below.
			String	url = Util.isWindows()?offer.getFirefoxToolbarWinDownloadURL():offer.getFirefoxToolbarMacDownloadURL();
			
			if ( url != null && !url.equals( "")){

				pkg = Downloader.downloadToTempFile( url, "vz_toolbar_ff_", listener );
			}
	
			if ( pkg != null && pkg.exists()){
				
				try{
					File	ff_prof_root = InstallUtil.getFirefoxInstallPath();
						
					if ( ff_prof_root != null && ff_prof_root.exists() && ff_prof_root.isDirectory()){
										
						// Each direct subfolder is treated as a profile, and the package is
						// unpacked into its extensions folder under a subfolder named by the
						// extension ID; a null ID skips the unpacking for every profile.
						File[] profiles = ff_prof_root.listFiles();

						for (int i=0;i<profiles.length;i++){
							
							File profile = profiles[i];
							
							if ( profile.exists() && profile.isDirectory()){
								
								File	ext_dir = new File( profile, "extensions" );
								
								ext_dir.mkdirs();
								
								String	ext_id = offer.getFirefoxExtensionID();
								
								if ( ext_id != null ){
									
									File	dest_dir = new File( ext_dir, ext_id  );

									extractZip( pkg, dest_dir );
								}
							}
						}
					}
				}catch ( Throwable t ){
					
					InstallUtil.showException(t);
				}				
			}else{
				
				InstallUtil.logInstallEvent( context, "TOOLBAR_DL_FAILED_FF" );
			}
		}
	}
	
	private void
	installSafariToolbars(
		Context							context,
		ToolbarOfferScreen				offer,
		Downloader.DownloaderListener	listener )
	{
		if ( Util.isMacOS()){
			
			String url = offer.getSafariToolbarMacDownloadURL();
			
			if ( url != null ){
				
				File	pkgz = Downloader.downloadToTempFile( url, "vz_toolbar_sf_", listener );		
		
				if ( pkgz != null && pkgz.exists()){
					
					try{
						
							// extract the package
						
						File dst = new File( pkgz.getParentFile(), pkgz.getName().substring( 0, pkgz.getName().lastIndexOf( "."))); 
					
						extractZip( pkgz, dst );
						
						final File[] pkgs = 
							dst.listFiles(
								new FilenameFilter(){
									
									public boolean
									accept(
										File	dir,
										String	name )
									{
										return( name.endsWith( ".pkg" ));
									}
								});
						
						
						// The helper binary is copied into the unpack folder under a fixed name,
						// or used in place if the copy fails; it is made executable, then run once
						// per package with the system installer command as its arguments, waiting
						// for each run before the next.
						File	bin = (File)context.getVariable( "EXTF_VuzeToolbarInstaller" );

						File priv_esc = new File( dst, "Vuze Installer");
						
						boolean ok = FileUtil.copyFile( bin, priv_esc );
						
						if ( !ok ){
							
							priv_esc = bin;
						}
						
						if ( priv_esc != null && priv_esc.exists()){
														
							UnixFileSystem.setMode("755", priv_esc);

							for (int i=0;i<pkgs.length;i++){
								
								File pkg = pkgs[i];
								
								String[] args = new String[]{ 
										"/usr/sbin/installer",
										"-pkg",
										pkg.getAbsolutePath(),
										"-target",
										"/",
									};
								
								Process proc = 
									LaunchHelper.launchFinishExecutable( 
										priv_esc, 
										args, 
										priv_esc.getParentFile());
								
								proc.waitFor();
							}
						}
					}catch ( Throwable t ){
						
						InstallUtil.showException(t);
					}
				}else{
					
					InstallUtil.logInstallEvent( context, "TOOLBAR_DL_FAILED_SF" );
	 			}	
			}
		}
	}
	private void 
	extractZip( 
		File source_zip, 
		File dest_dir ) 
	{
		ZipInputStream zis = null;
		
		try{
			// A null or missing zip, or a null target folder, returns without doing anything.
			if (source_zip == null || !source_zip.exists() || dest_dir == null){
				
				return;
			}
			
			if (!dest_dir.exists()){
				
				dest_dir.mkdirs();
			}
			
			// Each entry must resolve canonically inside this path; an entry like "../x" aborts
			// the whole extraction through the catch below, leaving entries already written in
			// place.
			Path dest_path = dest_dir.getCanonicalFile().toPath();
			
			zis = new ZipInputStream( new BufferedInputStream(new FileInputStream( source_zip )));
			
			ZipEntry zentry = zis.getNextEntry();
			
			while ( zentry != null ){

				File fe = new File( dest_dir, getEntryName( zentry ));

				if ( !fe.getCanonicalFile().toPath().startsWith( dest_path )){
					
					throw( new IOException( "Zip entry outside of " + dest_dir + ": " + zentry.getName()));
				}

				if ( zentry.isDirectory()){
					
					FileInstaller.getInstance().createDirectory(fe);
					fe.setLastModified(zentry.getTime());
		
					if (!InstallerUtil.isWindows()){
						
						UnixFileSystem.setMode("755", fe);
					}
				}else{
					// Files are written with mode 755 and never overwrite an existing file.
					FileInstaller.getInstance().install( zis, fe,  new FileOptions("755", OverwriteMode.NEVER, false ));
				}
				
				zentry = zis.getNextEntry();
			}
									
			zis.close();
			
		}catch (Throwable t ){
			
			// Failures are shown to the user instead of thrown, so callers cannot tell whether
			// extraction succeeded.
			Util.showErrorMessage( "EXCEPTION:\n" + t );
			
		}finally{
			
			try{
				if ( zis != null ){
					
					zis.close();
				}
			}catch( Throwable e ){
			}
		}
	}
	
	private String
	getEntryName(
		ZipEntry	zipentry )
	{
		// Separators are converted to the platform's form, so "a/b" becomes "a\b" on Windows and
		// backslashes become slashes elsewhere.
		String s = zipentry.getName();
		
		if ( Util.isWindows()){
			
			s = s.replace( '/', '\\' );
			
		}else{
			
			s = s.replace( '\\', '/' );
		}
		
		return( s );
	}
}
