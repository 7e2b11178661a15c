/*
 * Holds the settings of the toolbar offer: images, license files, checkbox texts, toolbar and
 * extension IDs, download URLs and setup parameters for each platform. Every String getter passes
 * its stored value through replaceVariables, so installer variables are filled in when the value
 * is read rather than when it is set; the ExternalFile getters return the stored value unchanged.
 * When install4j hands the screen its context, the screen stores itself there under SCREEN_ID,
 * which is how ToolbarInstallAction finds it. isToolbarOfferAllowed decides from the context and
 * the platform whether the offer applies.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.beans.screens.FormScreen;

/**
 * Custom screen that lets the user choose a checkbox
 */

public class ToolbarOfferScreen extends FormScreen implements InstallerScreen {
    
    /**
     * Required ID to accessing the screen from the context
     */
    public static final String SCREEN_ID = "TOOLBAR_OFFER_SCREEN";

	private ExternalFile		toolbar_image_win;
	private ExternalFile		toolbar_image_osx;
	private ExternalFile		toolbar_eula_win;
	private ExternalFile		toolbar_eula_osx;
	private String				primary_checkbox_text_win;
	private String				primary_checkbox_text_osx;
	private String				secondary_checkbox_text_win;
	private String				tertiary_checkbox_text_win;
	private String				toolbar_id_win;
	private String				toolbar_id_osx;
	private String				firefox_extension_id;
    /**
     * Download URLs read by the install action; for the browser extension the Windows or macOS URL
     * is picked by the running platform.
     */
    private String				url_toolbar_firefox_win;
    private String				url_toolbar_firefox_osx;
    private String				url_toolbar_winexec;
    private String				url_toolbar_safari_osx;
    /**
     * The core parameters are always passed to the Windows setup program; the secondary and
     * tertiary ones are appended only when the matching INSTALL_TOOLBAR_*_OPTION boolean variable
     * is set.
     */
    private String				install_params_winexec_core;
    private String				install_params_winexec_secondary;
    private String				install_params_winexec_tertiary;
    	
    
    @Override
    public void 
    setInstallerContext(InstallerContext context )
    {
        super.setInstallerContext(context);
        // The screen must receive its context before the install action runs, or the action finds
        // no screen under this ID.
        context.setVariable( SCREEN_ID, this);
    }
   
    public void
    setToolbarImageWindows(
    	ExternalFile	file )
    {
    	toolbar_image_win = file;
    }
    
    public ExternalFile
    getToolbarImageWindows()
    {
    	return( toolbar_image_win );
    }
    
    public void
    setToolbarImageMacOSX(
    	ExternalFile	file )
    {
    	toolbar_image_osx = file;
    }
    
    public ExternalFile
    getToolbarImageMacOSX()
    {
    	return( toolbar_image_osx );
    }
    
    public void
    setToolbarEulaWindows(
    	ExternalFile	file )
    {
    	toolbar_eula_win = file;
    }
    
    public ExternalFile
    getToolbarEulaWindows()
    {
    	return( toolbar_eula_win );
    }
    
    public void
    setToolbarEulaOSX(
    	ExternalFile	file )
    {
    	toolbar_eula_osx = file;
    }
    
    public ExternalFile
    getToolbarEulaOSX()
    {
    	return( toolbar_eula_osx );
    }
    
    public String
    getToolbarIDWindows()
    {
    	return( replaceVariables( toolbar_id_win ));
    }
    
    public void
    setToolbarIDWindows(
        String     id )
    {
    	toolbar_id_win = id;
    }
    
    public String
    getToolbarIDMacOSX()
    {
    	return( replaceVariables( toolbar_id_osx ));
    }
    
    public void
    setToolbarIDMacOSX(
        String     id )
    {
    	toolbar_id_osx = id;
    }
    
    public String
    getCheckboxTextWindowsPrimary()
    {
    	return( replaceVariables( primary_checkbox_text_win ));
    }
    
    public void
    setCheckboxTextWindowsPrimary(
        String     text )
    {
    	primary_checkbox_text_win = text;
    }
    
    public String
    getCheckboxTextMacOsxPrimary()
    {
    	return( replaceVariables( primary_checkbox_text_osx ));
    }
    
    public void
    setCheckboxTextMacOsxPrimary(
        String     text )
    {
    	primary_checkbox_text_osx = text;
    }
    
    public String
    getCheckboxTextWindowsSecondary()
    {
    	return( replaceVariables( secondary_checkbox_text_win ));
    }
    
    public void
    setCheckboxTextWindowsSecondary(
        String     text )
    {
    	secondary_checkbox_text_win = text;
    }
    
    public String
    getCheckboxTextWindowsTertiary()
    {
    	return( replaceVariables( tertiary_checkbox_text_win ));
    }
    
    public void
    setCheckboxTextWindowsTertiary(
        String     text )
    {
    	tertiary_checkbox_text_win = text;
    }
    
    public String
    getFirefoxToolbarWinDownloadURL()
    {
    	return( replaceVariables( url_toolbar_firefox_win ));
    }
    
    public void
    setFirefoxToolbarWinDownloadURL(
        String     url )
    {
    	url_toolbar_firefox_win = url;
    }
    
    public String
    getFirefoxToolbarMacDownloadURL()
    {
    	return( replaceVariables( url_toolbar_firefox_osx ));
    }
    
    public void
    setFirefoxToolbarMacDownloadURL(
        String     url )
    {
    	url_toolbar_firefox_osx = url;
    }
    
    public String
    getWinExecToolbarDownloadURL()
    {
    	return( replaceVariables( url_toolbar_winexec ));
    }
    
    public void
    setWinExecToolbarDownloadURL(
        String     url )
    {
    	url_toolbar_winexec = url;
    }
    
    public String
    getSafariToolbarMacDownloadURL()
    {
    	return( replaceVariables( url_toolbar_safari_osx ));
    }
    
    public void
    setSafariToolbarMacDownloadURL(
        String     url )
    {
    	url_toolbar_safari_osx = url;
    }
    
    public String
    getWinExecInstallParametersCore()
    {
    	return( replaceVariables( install_params_winexec_core ));
    }
    
    public void
    setWinExecInstallParametersCore(
        String     params )
    {
    	install_params_winexec_core = params;
    }
    
    public String
    getWinExecInstallParametersSecondary()
    {
    	return( replaceVariables( install_params_winexec_secondary ));
    }
    
    public void
    setWinExecInstallParametersSecondary(
        String     params )
    {
    	install_params_winexec_secondary = params;
    }
    
    public String
    getWinExecInstallParametersTertiary()
    {
    	return( replaceVariables( install_params_winexec_tertiary ));
    }
    
    public void
    setWinExecInstallParametersTertiary(
        String     params )
    {
    	install_params_winexec_tertiary = params;
    }
    
    public String
    getFirefoxExtensionID()
    {
    	return( replaceVariables( firefox_extension_id ));
    }
    
    public void
    setFirefoxExtensionID(
        String     id )
    {
    	firefox_extension_id = id;
    }
    
    public static boolean 
    isToolbarOfferAllowed(
    	Context context )
    {
      // A true DEBUG_TOOLBAR compiler variable allows the offer on every platform.
      if ( InstallUtil.getBooleanCompilerVariable( context, "DEBUG_TOOLBAR" )){
    	  
    	  return( true );
      }
      

      if ( Util.isWindows()){
      
        // On Windows the offer is allowed unless this variable is exactly the Integer -1; a
        // missing variable or any other value returns true, and a set value must be an Integer for
        // the cast to succeed.
        Integer winexecCheck = (Integer)context.getVariable( "WINEXEC_TOOLBAR_CHECK" );
    
        if ( winexecCheck != null && winexecCheck.intValue() == -1 ){
          
        }else{
          
          return( true );
        }
      }
      
      // macOS always qualifies; any other system, and Windows when the check is -1, falls through
      // to false.
      if ( Util.isMacOS()){
       
    	  return( true );
      }
     
      return( false );
    }

    
}
