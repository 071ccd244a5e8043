/*
 * Shows the player's statistics against the computer and links them to Google Play Games
 * leaderboards and achievements. onCreate sizes the buttons and text from the real screen size,
 * builds a GoogleApiClient, and gives each statistic view a listener that opens its own
 * leaderboard while connected. The connection callbacks switch between showing the sign-in button
 * and showing the logros/records/desconectar buttons, with desconectabotones as the shared way
 * back to the signed-out state. onActivityResult reconnects after a resolved sign-in. onResume
 * fills the values through actualizacpu, and onPause cancels any showing toast and blocks new
 * ones. The counters and mGoogleApiClient are inherited from recordutils.
 */
package com.teltalia.sevenskop;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class records1 extends recordutils implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{
	int defrec=0;
	/**
	 * True while a BaseGameUtils resolution is under way, so a second failure callback does not
	 * start another one; cleared when the RC_SIGN_IN result arrives.
	 */
	private boolean mResolvingConnectionFailure = false;
    /**
     * Set only by the sign-in button. It separates failures of connections the user asked for,
     * which get a resolution attempt, from the rest, which only show the sign-in button.
     */
    private boolean mSignInClicked = false;
    /**
     * Request code handed to resolveConnectionFailure and matched in onActivityResult to recognise
     * the sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * True from onResume until onPause, so connection callbacks that arrive while the activity is
     * paused show no toast.
     */
    boolean mtoast=true;
    /**
     * Holds the latest toast so onPause can cancel it.
     */
    Toast mT = null;

   
    /**
     * Returns the display width in pixels. On API 17 and later, getRealMetrics reports the full
     * panel, system bars included, while older devices fall back to getMetrics. The runtime check
     * keeps the annotated call off older releases.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public int Width(){
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)  getWindowManager().getDefaultDisplay().getRealMetrics( displaymetrics );
    	else getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels; 
		}
    
    /**
     * Same as Width but for the height, with the same API-level split.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public int Height(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) getWindowManager().getDefaultDisplay().getRealMetrics( displaymetrics );
		else getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.heightPixels; 
		}
    
    /**
     * Refreshes the counters through the superclass, then writes them into the statistic views. A
     * percentage suffix is built only when its denominator is positive, so zero counts never
     * divide by zero. For example, npar=8 and pargan=3 gives 3*100.0/8=37.5, which rounds to "3
     * (38%)".
     */
    @Override
    public void actualizacpu(){
  	 super.actualizacpu();
  	 
  	String egan="";
  	String empond="";
  	String epond="";
  	String emgan="";
  	if(npar>0){ 
  		egan=" ("+Math.round(pargan*100.0/npar)+"%)";
  		// The weighted percentage is shown only when pond/npar is at most 1, so ratios above one
  		// appear without a suffix. For example, pond=3 and npar=4 gives " (75%)".
  		if(pond/npar<=1) epond=" ("+Math.round(pond*100.0/npar)+"%)";}
  	if(nman>0){ 
  		emgan=" ("+Math.round(mangan*100.0/nman)+"%)";
  		if(mpond/nman<=1) empond=" ("+Math.round(mpond*100.0/nman)+"%)";}
  	 
  	 ((TextView)findViewById(R.id.TV_JugadasP)).setText(Integer.toString(npar));	
  	 ((TextView)findViewById(R.id.TV_GanadasP)).setText((Integer.toString(pargan))+egan);
  	 ((TextView)findViewById(R.id.TV_PerdidasP)).setText(Integer.toString(parper));	
  	 ((TextView)findViewById(R.id.TV_JugadasM)).setText(Integer.toString(nman));	
  	 ((TextView)findViewById(R.id.TV_GanadasM)).setText((Integer.toString(mangan))+emgan);	
  	 ((TextView)findViewById(R.id.TV_PerdidasM)).setText(Integer.toString(manper));	
  	 ((TextView)findViewById(R.id.TV_VictoriasP)).setText(Float.toString(pond)+epond);	
  	 ((TextView)findViewById(R.id.TV_VictoriasM)).setText(Float.toString(mpond)+empond);	
  	 // A value still equal to defrec3 (or defrec2 for the hand fields below) is shown as empty
  	 // text instead of as a number.
  	 if(mejpar!=defrec3)((TextView)findViewById(R.id.TV_MejorP)).setText(Integer.toString(mejpar));
  	 else ((TextView)findViewById(R.id.TV_MejorP)).setText("");
  	 if(perpar!=defrec3)((TextView)findViewById(R.id.TV_PeorP)).setText(Integer.toString(perpar));
  	 else ((TextView)findViewById(R.id.TV_PeorP)).setText("");
  	 if(mejman!=defrec2)((TextView)findViewById(R.id.TV_MejorM)).setText(Integer.toString(mejman));
  	 else ((TextView)findViewById(R.id.TV_MejorM)).setText("");
  	 if(perman!=defrec2)((TextView)findViewById(R.id.TV_PeorM)).setText(Integer.toString(perman));	
  	 else ((TextView)findViewById(R.id.TV_PeorM)).setText("");	
  	 // The desconectar button appears only under this same condition, which its click handler also
  	 // checks.
  	 if(initcpu==numrec&& mGoogleApiClient.isConnected())
  		findViewById(R.id.desconectar).setVisibility(View.VISIBLE);
    }

    
    @SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
  	 	super.onCreate(savedInstanceState);   
  	 	 // The layout must be set before any findViewById call below, or the lookups return
  	 	 // nothing.
  	 	 setContentView(R.layout.records);
  	 	mPlusOneButton = findViewById(R.id.plus_one_button);
    	// The client is only built here. connect() is called from the sign-in button, from
    	// onConnectionSuspended and after a successful sign-in resolution, and its callbacks go to
    	// this activity.
    	mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(Games.API).addScope(Games.SCOPE_GAMES)
        .build();
    	// Button text is 1/22 of the shorter screen side. Button width is that side /2.2 on
    	// Lollipop and later, or /2.5 on older releases. For example, a 1080x1920 portrait screen
    	// gives TSize=49, ancho=(int)(1080/2.2)=490 and button height (int)(49*2.4)=117.
    	int TSize=0,ancho=0;
    	if(Width()<Height()){
    		TSize=Width()/22;
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ancho=(int)(Width()/2.2);
    		else ancho=(int)(Width()/2.5);
    		}
    	else{TSize=Height()/22;
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ancho=(int)(Height()/2.2);
    		else ancho=(int)(Height()/2.5);
    		}
    	
   		// The layout params are changed in place during onCreate, before the first layout pass, so
   		// the new sizes take effect when the views are first measured.
   		findViewById(R.id.records).getLayoutParams().width = ancho;
   		findViewById(R.id.logros).getLayoutParams().width = ancho;
   		findViewById(R.id.desconectar).getLayoutParams().width = ancho;
        findViewById(R.id.records).getLayoutParams().height = (int) (TSize*2.4);
		findViewById(R.id.logros).getLayoutParams().height = (int) (TSize*2.4);
		findViewById(R.id.desconectar).getLayoutParams().height = (int) (TSize*2.4);
		((Button) findViewById(R.id.records)).setTextSize( TypedValue.COMPLEX_UNIT_PX,TSize);
		((Button) findViewById(R.id.logros)).setTextSize( TypedValue.COMPLEX_UNIT_PX,TSize);
		((Button) findViewById(R.id.desconectar)).setTextSize( TypedValue.COMPLEX_UNIT_PX,TSize);
		// The cast assumes the buttons sit directly in a RelativeLayout, and any other parent
		// throws ClassCastException. logros gets a full TSize top margin and desconectar a full
		// TSize bottom margin, while the other gaps are TSize/4.
		RelativeLayout.LayoutParams   layoutParams = (RelativeLayout.LayoutParams)findViewById(R.id.logros).getLayoutParams();
		layoutParams.setMargins(0,TSize,0,TSize/4);
		layoutParams = (RelativeLayout.LayoutParams)findViewById(R.id.records).getLayoutParams();
		layoutParams.setMargins(0,TSize/4,0,TSize/4);
		layoutParams = (RelativeLayout.LayoutParams)findViewById(R.id.desconectar).getLayoutParams();
		layoutParams.setMargins(0, TSize/4, 0, TSize);
		
		// Statistic text uses a smaller unit, the shorter side /27, and titles use 1.5 times that.
		// For example, 1080/27=40 gives 40px cells and 60px titles.
		TSize=Math.min(Width(),Height())/27;
		((TextView) findViewById(getResources().getIdentifier("TIT_1", "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(TSize*1.5));
		((TextView) findViewById(getResources().getIdentifier("TIT_2", "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(TSize*1.5));
		// TV_1 through TV_12 are looked up by name through getIdentifier. Each gets horizontal
		// padding of TSize/1.5, for example 40/1.5=26px.
		for(int i=1;i<13;i++){
			((TextView)findViewById(getResources().getIdentifier("TV_"+i, "id", getPackageName()))).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
			findViewById(getResources().getIdentifier("TV_"+i, "id", getPackageName())).setPadding((int)(TSize/1.5), 0, (int)(TSize/1.5),0);
		}
		((TextView) findViewById(R.id.TV_JugadasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX,TSize);
		((TextView) findViewById(R.id.TV_GanadasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_PerdidasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_JugadasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_GanadasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_PerdidasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_MejorP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_PeorP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_MejorM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_PeorM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_VictoriasP)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		((TextView) findViewById(R.id.TV_VictoriasM)).setTextSize(TypedValue.COMPLEX_UNIT_PX, TSize);
		
		// Each statistic view opens its own leaderboard with request code 0, a code
		// onActivityResult checks later. When the client is not connected, or the Games API throws
		// SecurityException, the online buttons are hidden instead of opening anything.
		findViewById(R.id.TV_JugadasP).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	 	            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,getString(R.string.leaderboard_partidas_jugadas_cpu)), 0);   
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		findViewById(R.id.TV_GanadasP).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_partidas_ganadas_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
	
		findViewById(R.id.TV_PerdidasP).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_partidas_perdidas_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});	
	
		findViewById(R.id.TV_JugadasM).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_manos_jugadas_cpu)), 0);  
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		findViewById(R.id.TV_GanadasM).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_manos_ganadas_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		findViewById(R.id.TV_PerdidasM).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_manos_perdidas_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
	
		findViewById(R.id.TV_VictoriasP).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_partidas_victorias_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		findViewById(R.id.TV_VictoriasM).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_manos_victorias_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		// The best and worst views follow the same pattern as above, each with its own leaderboard
		// string.
		findViewById(R.id.TV_MejorP).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_mejor_partida_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		findViewById(R.id.TV_PeorP).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_peor_partida_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		findViewById(R.id.TV_MejorM).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         	    	startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_mejor_mano_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		findViewById(R.id.TV_PeorM).setOnClickListener(
		         new View.OnClickListener() {
	         	@Override
	         	public void onClick(View v) {
	         	try { 
	         	if (mGoogleApiClient.isConnected()) {
	         		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_peor_mano_cpu)), 0);
	         	} else {desconectabotones();}}
	         	catch(SecurityException e) 
	  	  		{desconectabotones();}
	         	}});
		
		// Marking the attempt as user-initiated makes a failure of this connect() go through the
		// resolution path in onConnectionFailed.
		findViewById(R.id.sign_in_button).setOnClickListener(
		         new View.OnClickListener() {
		         	@Override
		         	public void onClick(View v) {
		         		mSignInClicked = true;
		         		mGoogleApiClient.connect();
		         		}
		         });

	// Opens the achievements screen with request code 1001, falling back to the signed-out buttons
	// on failure, like the statistic views.
	findViewById(R.id.logros).setOnClickListener(
	         new View.OnClickListener() {
         	@Override
         	public void onClick(View v) {
				try {
					if (mGoogleApiClient.isConnected()) {
						startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 1001);
					} 
					else {desconectabotones();}}
					catch(SecurityException e) 
	  	  			{desconectabotones();}
				}});
	
	
	// Opens the list of all leaderboards with request code 1002.
	findViewById(R.id.records).setOnClickListener(
	         new View.OnClickListener() {
         	@Override
         	public void onClick(View v) {
				try {
					if (mGoogleApiClient.isConnected()) { 
						startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), 1002);
					} else {desconectabotones();}}
					catch(SecurityException e) 
					{desconectabotones();}
				}});
	
	// Sign-out works only when initcpu equals numrec, the same condition under which actualizacpu
	// shows this button. disconnect runs only if the client is still connected after signOut.
	findViewById(R.id.desconectar).setOnClickListener(
	         new View.OnClickListener() {
         	@Override
         	public void onClick(View v) {
				if(initcpu==numrec){
	         	try { 
	         	Games.signOut(mGoogleApiClient);
                 if (mGoogleApiClient.isConnected()) mGoogleApiClient.disconnect();
                 desconectabotones();}
                 catch(SecurityException e){desconectabotones();}
				}
	         	}});
	
	
    	 
	}
    
    @Override
   	protected void desconectabotones(){
   		super.desconectabotones();
   		findViewById(R.id.logros).setVisibility(View.GONE);
   		findViewById(R.id.records).setVisibility(View.GONE);
   		findViewById(R.id.desconectar).setVisibility(View.GONE);
   		if (mPlusOneButton!=null) mPlusOneButton.setVisibility(View.GONE);
   		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);}
 
  /**
   * Reconnects at once after a suspension, without the user pressing sign-in.
   */
  @Override
  public void onConnectionSuspended(int i) {
      // Called to inform that the client has been disconnected.
      // Try to reconnect right away.
      mGoogleApiClient.connect();
  }
  
  
  @SuppressWarnings("deprecation")
@Override
  public void onConnected(Bundle connectionHint) {
      // Called when the client has successfully connected to Google Play Games.
   	super.onConnected(connectionHint);
   	// The toast is stored in mT so onPause can cancel it, and is skipped entirely while paused.
   	if(mtoast){mT=Toast.makeText(getApplicationContext(),getString(R.string.pulsa),Toast.LENGTH_SHORT); mT.show();}
   	findViewById(R.id.sign_in_button).setVisibility(View.GONE);
   	findViewById(R.id.logros).setVisibility(View.VISIBLE);
   	findViewById(R.id.records).setVisibility(View.VISIBLE);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onConnectionFailed(ConnectionResult result) {
  	// Attempt to resolve the connection failure using BaseGameUtils.
	if(!mSignInClicked){
		if(mtoast){mT=Toast.makeText(this, getString(R.string.conectate),Toast.LENGTH_SHORT); mT.show();}
		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
		findViewById(R.id.plus_one_button).setVisibility(View.GONE);
	}else{
    if (!mResolvingConnectionFailure && mSignInClicked) {
      mResolvingConnectionFailure =
              BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, result,
              RC_SIGN_IN, getString(R.string.signin_other_error));}
	}
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == RC_SIGN_IN) {
          mSignInClicked = false;
          mResolvingConnectionFailure = false;
          if (resultCode == RESULT_OK) {
              mGoogleApiClient.connect();
          } 
          else {
              // Bring up an error dialog to alert the user that sign-in failed.
              BaseGameUtils.showActivityResultError(this,
                      requestCode, resultCode, R.string.signin_other_error);
          }
      }
      else if(resultCode==10001 && (requestCode==1001 || requestCode==1002 || requestCode==0))desconectabotones();
  }
  @Override
  public void onResume() {
      super.onResume();
  	mtoast=true;
  	mT=null;
      actualizacpu();
  }
  
  @Override
  public void onPause() {
      super.onPause();
      mtoast=false;
      if(mT!=null)mT.cancel();
      findViewById(R.id.desconectar).setVisibility(View.GONE);
  }
}
