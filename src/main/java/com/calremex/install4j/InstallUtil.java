package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Helpers shared by the screens, actions and scripts of the installer.
 */
public class 
InstallUtil 
{
	/**
	 * The folder of its own that a macOS install was set up with, once setInstallationDirectory has
	 * moved the installation directory up to its parent.
	 */
	private static File	mac_own_folder;
	
	public static ScreenEnvelope
	getScreenEnvelope(
		InstallerContext	context )
	{
		// The envelope is searched for from the parent window. It is null when no envelope is in
		// that window's tree.
		return( findScreenEnvelope( Util.getParentWindow()));
	}
	
	private static ScreenEnvelope
	findScreenEnvelope(
		Component	comp )
	{
		if ( comp instanceof ScreenEnvelope ){
			
			return((ScreenEnvelope)comp );
		}
		
		if ( comp instanceof Container ){
			
			// Depth first; the first envelope found wins.
			for ( Component child: ((Container)comp).getComponents()){
				
				ScreenEnvelope envelope = findScreenEnvelope( child );
				
				if ( envelope != null ){
					
					return( envelope );
				}
			}
		}
		
		return( null );
	}
	
	public static void
	setWizardColors(
		ScreenEnvelope	envelope )
	{
		envelope.setBackground( Color.WHITE );
		
		setWhiteBackground( envelope );
	}
	
	private static void
	setWhiteBackground(
		Container	container )
	{
		for ( Component child: container.getComponents()){
			
			// Only panels and check boxes turn white. Other components keep their colors but are
			// still searched for nested panels.
			if ( child instanceof JPanel || child instanceof JCheckBox ){
				
				child.setBackground( Color.WHITE );
			}
			
			if ( child instanceof Container ){
				
				setWhiteBackground((Container)child );
			}
		}
	}
	
	public static void
	showException(
		Throwable	t )
	{
		t.printStackTrace();
		
		// The tests look for this prefix in the log.
		Util.showErrorMessage( "EXCEPTION:\n" + t );
	}
	
	public static void
	logInstallEvent(
		Context		context,
		String		event )
	{
		Util.logInfo( context, event );
	}
	
	public static boolean
	getBooleanCompilerVariable(
		Context		context,
		String		name )
	{
		// A null context gives false. Only "true", in any case, counts: "yes" is false.
		return( context != null && "true".equalsIgnoreCase( context.getCompilerVariable( name )));
	}
	
	public static Font
	getAdjustedFont(
		JComponent	comp,
		int			style,
		int			size_delta )
	{
		Font font = comp.getFont();
		
		// The family is kept and the style replaced. A 12-point font with size_delta 8 becomes 20
		// points.
		return( new Font( font.getFamily(), style, font.getSize() + size_delta ));
	}
	
	public static void
	setInstallationDirectory(
		InstallerContext	context )
	{
			// an application bundle goes straight into the applications folder
		
		if ( Util.isMacOS()){
			
			// Each call moves the directory one more level up, so this must run once per install.
			// The folder is kept for migrateMacApplication.
			mac_own_folder = context.getInstallationDirectory();
			
			context.setInstallationDirectory( mac_own_folder.getParentFile());
		}
	}
	
	public static void
	migrateMacApplication()
	{
		// Nothing moves unless setInstallationDirectory ran on macOS.
		if ( !Util.isMacOS() || mac_own_folder == null ){
			
			return;
		}
		
		File[] bundles = mac_own_folder.listFiles();
		
		// listFiles gives null when the folder is missing or unreadable.
		if ( bundles == null ){
			
			return;
		}
		
		for ( File bundle: bundles ){
			
			File target = new File( mac_own_folder.getParentFile(), bundle.getName());
			
			// Only .app directories move, and an existing bundle of the same name in the parent is
			// never replaced.
			if ( bundle.isDirectory() && bundle.getName().endsWith( ".app" ) && !target.exists()){
				
				bundle.renameTo( target );
			}
		}
	}
	
	public static void
	shutdownRunningClientInstance(
		InstallerContext	context )
	{
		// Normalized so the startsWith below compares whole path elements: /opt/App2 does not
		// start with /opt/App.
		Path install_dir = context.getInstallationDirectory().toPath().toAbsolutePath().normalize();
		
		List<ProcessHandle> clients = 
			ProcessHandle.allProcesses().filter(
				p -> p.info().command().map( cmd -> Path.of( cmd ).startsWith( install_dir )).orElse( false )).collect( Collectors.toList());
		
		// One 30-second budget for all clients: if the first takes 20 s, the rest share the last
		// 10 s.
		long deadline = System.currentTimeMillis() + 30*1000;
		
		for ( ProcessHandle client: clients ){
			
			client.destroy();
		}
		
		for ( ProcessHandle client: clients ){
			
			try{
				// Math.max keeps the timeout from going negative once the deadline has passed.
				client.onExit().get( Math.max( 0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS );
				
			}catch( Throwable e ){
				
				// A timeout or failure on any client ends the wait; later clients are not waited
				// for.
				return;
			}
		}
	}
	
	public static File
	getFirefoxInstallPath()
	{
		File profiles = null;
		
		if ( Util.isWindows()){
			
			String app_data = System.getenv( "APPDATA" );
			
			if ( app_data != null ){
			
				profiles = new File( app_data, "Mozilla/Firefox/Profiles" );
			}
		}else if ( Util.isMacOS()){
			
			profiles = new File( System.getProperty( "user.home" ), "Library/Application Support/Firefox/Profiles" );
		}
		
		// This is the profiles folder, not the program. It is null on other systems, without
		// APPDATA, or when the folder does not exist.
		return( profiles != null && profiles.isDirectory() ? profiles : null );
	}
	
	public static boolean
	isInCountry(
		String		countries )
	{
		String country = Locale.getDefault().getCountry();
		
		// The list is comma-separated, trimmed and case-blind: with Locale.CANADA, "us, ca"
		// matches.
		for ( String c: countries.split( "," )){
			
			if ( c.trim().equalsIgnoreCase( country )){
				
				return( true );
			}
		}
		
		return( false );
	}
	
	public static void
	offerAccepted(
		String		offer )
	{
		// Stored in the user's preferences, so an accepted offer stays accepted across installer
		// runs.
		Preferences.userNodeForPackage( InstallUtil.class ).putBoolean( offer, true );
	}
	
	public static boolean
	isOfferAllowed(
		String		offer )
	{
		// An offer never accepted, or not known, is allowed.
		return( !Preferences.userNodeForPackage( InstallUtil.class ).getBoolean( offer, false ));
	}
}
