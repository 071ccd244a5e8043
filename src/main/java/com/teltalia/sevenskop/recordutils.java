/*
 * Keeps a player's card-game tallies in the "Sevens" preferences and reconciles them with Play
 * Games leaderboards and achievements each time the API client connects. Each tally has a total
 * field and a p-prefixed pending field that holds what has not yet been submitted. cargarecords
 * loads both, guardrecords writes both back, and onStart, onConnected and onPause drive those
 * calls. onConnected starts a chain of twelve asynchronous handlers; each loads one board entry
 * for the current player, merges it with the pending value, submits the result, clears the pending
 * value and requests the next board. A failed load retries the same board, and a SecurityException
 * disconnects the client, which halts the chain because each further request first checks
 * isConnected.
 */
package com.teltalia.sevenskop;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.PlusOneButton;

/**
 * mGoogleApiClient must be assigned before onStart runs, since onStart calls connect on it and
 * every handler reads it; the connection callbacks arrive through the ConnectionCallbacks
 * interface.
 */
public class recordutils extends Activity implements GoogleApiClient.ConnectionCallbacks {
	
	/**
	 * Merged totals that each handler rebuilds from the player's board entry plus the matching
	 * pending field; actualizacpu rederives nman and npar once a full pass ends.
	 */
	int nman;
	/**
	 * Set from the player's entry on the hands-played board in processResultMJ_CPU, then raised to
	 * the submitted count, so actualizacpu's subtraction leaves only hands not yet submitted.
	 */
	int anman;
	int npar;
	/**
	 * Same role as anman for the games-played board, set in processResultPJ_CPU.
	 */
	int anpar;
	int pargan;
	int parper;
	int mangan;
	int manper;
	int mejman;
	int perman;
	int mejpar;
	int perpar;
	/**
	 * Weighted scores kept as floats; the boards hold them times ten, so a raw score of 125 reads
	 * back as 12.5.
	 */
	float pond;
	float mpond;
	
	/**
	 * Default for the counters and weighted scores when no value has been saved.
	 */
	int defrec=0;
	/**
	 * Sentinel for best and worst hand: a pending value equal to -1000 means nothing is waiting to
	 * be submitted, and those handlers reset the pending value to it after submitting.
	 */
	int defrec2=-1000;
	/**
	 * Same role for best and worst game, whose handlers keep the smaller value, so the empty
	 * marker is the high value 1000.
	 */
	int defrec3=1000;
	
	/**
	 * Pending amounts not yet on the boards; a handler adds its pending counter to the board
	 * value, then zeros it and saves, so each amount is counted once.
	 */
	int pnman;
	int pnpar;
	int pmangan;
	int pmanper;
	int ppargan;
	int pparper;
	int pmejman;
	int pperman;
	int pmejpar;
	int pperpar;
	float ppond;
	float pmpond;
	
	
	/**
	 * Counts successful handler steps since the last onConnected; reaching numrec lets
	 * actualizacpu rederive the totals.
	 */
	int initcpu=0;
	int initonl=0;
	/**
	 * Submit gates, set once in onConnected; a step submits only when its gate is positive, and a
	 * step with a zero gate only reads.
	 */
	long pmcpu=0;
	long pparcpu=0;
	/**
	 * Failed loads of the current board; actualizacpu clears it after each successful step, so the
	 * limit applies per board.
	 */
	int reintentos;
	/**
	 * With 50, a failing board is requested at most 50 times in a row: the 50th failure raises
	 * reintentos to 50 and stops unless online is true.
	 */
	public static int maxreint=50;
	static int onumrec=8;
	/**
	 * Matches the number of handlers in the chain: PJ, PG, PP, PV, MJ, MG, MP, MV, MejP, MejM,
	 * PerP, PerM.
	 */
	static int numrec=12;
	/**
	 * Id of the signed-in player, read in onConnected; a loaded entry is used only when its holder
	 * has this id.
	 */
	String cplayer="";
	/**
	 * When true, failed loads retry without limit for as long as the client stays connected.
	 */
	boolean online=false;
	
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	/**
	 * onConnected touches the button only when this is non-null.
	 */
	PlusOneButton mPlusOneButton = null; 
	
	GoogleApiClient mGoogleApiClient;
	
	
	/**
	 * Writes every total and pending value under fixed keys (aux is empty, so the prefix adds
	 * nothing) and commits synchronously, so a handler's cleared pending value is stored before it
	 * requests the next board.
	 */
	public void guardrecords(){
		String aux="";
		SharedPreferences settings = getSharedPreferences("Sevens", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	      
		editor.putInt(aux+"Records_Npartidas", npar);
		editor.putInt(aux+"Records_Pganadas", pargan);
		editor.putInt(aux+"Records_Pperdidas", parper);
		editor.putInt(aux+"Records_Nmanos", nman);
		editor.putInt(aux+"Records_Mganadas", mangan);
		editor.putInt(aux+"Records_Mperdidas", manper);
		editor.putFloat("Records_Ponderadas", pond);
		editor.putInt(aux+"Records_Mmano", mejman);
		editor.putInt(aux+"Records_pmano", perman);
		editor.putInt("Records_mpartida", mejpar);
		editor.putInt("Records_ppartida", perpar);
		editor.putFloat("Records_MPonderadas", mpond);
		editor.putInt(aux+"RecordsP_Npartidas", pnpar);
		editor.putInt(aux+"RecordsP_Pganadas", ppargan);
		editor.putInt(aux+"RecordsP_Pperdidas", pparper);
		editor.putInt(aux+"RecordsP_Nmanos", pnman);
		editor.putInt(aux+"RecordsP_Mganadas", pmangan);
		editor.putInt(aux+"RecordsP_Mperdidas", pmanper);
		editor.putFloat("RecordsP_Ponderadas", ppond);
		editor.putInt(aux+"RecordsP_Mmano", pmejman);
		editor.putInt(aux+"RecordsP_pmano", pperman);
		editor.putInt("RecordsP_mpartida", pmejpar);
		editor.putInt("RecordsP_ppartida", pperpar);
		editor.putFloat("RecordsP_MPonderadas", pmpond);
		editor.commit();
	}
	/**
	 * Totals must be read first: each pending key falls back to the total just read. So with
	 * totals saved but no pending keys, the whole local total counts as pending; for example
	 * Records_Pganadas=4 and no RecordsP_Pganadas gives ppargan=4, which the next pass adds to the
	 * board.
	 */
	public void cargarecords(SharedPreferences settings){
		String aux="";
		npar= settings.getInt(aux+"Records_Npartidas", defrec);
		nman= settings.getInt(aux+"Records_Nmanos", defrec);
		pargan= settings.getInt(aux+"Records_Pganadas", defrec);
		parper= settings.getInt(aux+"Records_Pperdidas", defrec);
		mangan= settings.getInt(aux+"Records_Mganadas", defrec);
		manper= settings.getInt(aux+"Records_Mperdidas", defrec);
		// The int default is widened, so a missing weighted score loads as 0.0.
		pond= settings.getFloat("Records_Ponderadas", defrec);
		// Best and worst hand default to -1000 and best and worst game to 1000, the sentinels the
		// handlers compare pending values against.
		mejman= settings.getInt(aux+"Records_Mmano", defrec2);
		perman= settings.getInt(aux+"Records_pmano", defrec2);
		mejpar= settings.getInt("Records_mpartida", defrec3);
		perpar= settings.getInt("Records_ppartida", defrec3);
		mpond= settings.getFloat("Records_MPonderadas", defrec);
		
		pnpar=settings.getInt(aux+"RecordsP_Npartidas", npar);
		pnman= settings.getInt(aux+"RecordsP_Nmanos", nman);
		ppargan= settings.getInt(aux+"RecordsP_Pganadas", pargan);
		pparper= settings.getInt(aux+"RecordsP_Pperdidas", parper);
		pmangan= settings.getInt(aux+"RecordsP_Mganadas", mangan);
		pmanper= settings.getInt(aux+"RecordsP_Mperdidas", manper);
		ppond= settings.getFloat("RecordsP_Ponderadas", pond);
		pmejman= settings.getInt(aux+"RecordsP_Mmano", mejman);
		pperman= settings.getInt(aux+"RecordsP_pmano", perman);
		pmejpar= settings.getInt("RecordsP_mpartida", mejpar);
		pperpar= settings.getInt("RecordsP_ppartida", perpar);
		pmpond= settings.getFloat("RecordsP_MPonderadas", mpond);
	}
	
	/**
	 * Left empty; every handler checks isConnected before submitting or loading, so a suspended
	 * client simply stops the chain.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		
	}
	@Override
	public void onConnected(Bundle connectionHint) {
	    // Records are reloaded here so the pass starts from what is stored, not from fields that
	    // may have changed since onStart.
	    SharedPreferences settings = getSharedPreferences("Sevens", MODE_PRIVATE);
		cargarecords(settings);
		
		if (mPlusOneButton != null) {
            // For one specific package name the button is hidden; any other package gets a button
            // pointing at its own store page.
            if (!getPackageName().equals("com.Teltalia.sevenskop_on")){
            	mPlusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), PLUS_ONE_REQUEST_CODE);
            	mPlusOneButton.setVisibility(View.VISIBLE);
            }else{
            	mPlusOneButton.setVisibility(View.GONE);
            }
        }
		
		// Resetting the step counter gives each connection its own twelve-step pass.
		initcpu=0;
		initonl=0;
		// Gate for the game steps: the pending game counters plus ten times the whole part of
		// ppond, since (long)ppond drops the fraction first. Example: pnpar=0, ppargan=1,
		// pparper=0, ppond=0.5 gives 1+0+0*10 = 1, so the game steps submit. The gate is computed
		// once, so clearing pnpar in the first step does not stop the later game steps from
		// submitting.
		if (pnpar>0){
			pparcpu=pnpar+ppargan+pparper+((long)ppond)*10;
		}else{
			pparcpu=ppargan+pparper+((long)ppond)*10;
		}
		// Same gate for the hand steps, built from the pending hand counters and pmpond. A
		// non-positive pnman is left out of the sum here too.
		pmcpu= Math.max(pnman,0)+pmangan+pmanper+((long)pmpond)*10;
		reintentos=0;
		
		// Needed before the chain starts, since every handler compares the loaded entry's holder
		// with this id.
		cplayer=Games.Players.getCurrentPlayerId(mGoogleApiClient);
		
		// Starts the chain of leaderboard loads; each result handler requests the next one
		try{
			// Each load asks for a single entry centred on the player, so get(0) is the player's
			// own entry when the holder id matches.
			Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_partidas_jugadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
				 @Override
				 public void onResult(Leaderboards.LoadScoresResult result){
					 processResultPJ_CPU(result);
				 }
			});
		}catch (SecurityException e){
			
			// The client is disconnected and no chain is started.
			desconectabotones();
		}
	}
	
	/**
	 * Runs after each successful step but acts only while initcpu equals numrec, which a pass
	 * first reaches in PerM, the twelfth step. It then rederives totals from won plus lost and
	 * keeps the part not yet on the played boards as pending: pargan=13, parper=7, anpar=18 gives
	 * npar=20 and pnpar=2. These pending values reach storage at the next guardrecords call.
	 */
	public void actualizacpu(){
		// Clearing here after each success gives every board its own maxreint budget.
		reintentos=0;
		if (initcpu==numrec){
			pnpar= pargan+parper-anpar;
			npar=pargan+parper;
			pnman= mangan+manper-anman;
			nman=mangan+manper;
			// npar/2 is integer division: with npar=101 the weighted score must exceed 50.
			if (npar>=100 && pond > (npar/2)){
				if (mGoogleApiClient.isConnected()){
					Games.Achievements.unlockImmediate(mGoogleApiClient, getString(R.string.achievement_ganar_en_partidas));
				}			
			}
			
					
		}
	}
	
	/**
	 * Disconnecting is how the chain is stopped, because each handler checks isConnected before
	 * submitting or loading the next board.
	 */
	protected void desconectabotones() {
		if (mGoogleApiClient.isConnected()){
			mGoogleApiClient.disconnect();
		}
	}
	
	/**
	 * Fifth step, hands played. The player's own entry becomes anman, or 0 without one, and pnman
	 * is added: board 40 and pnman 3 give nman=43, which is submitted when pmcpu is positive, and
	 * anman rises to 43. Success requests the hands-won board.
	 */
	private void processResultMJ_CPU(Leaderboards.LoadScoresResult result){
		try{
			// Status code 0 is success; any other code takes the retry branch.
			if (result.getStatus().getStatusCode()==0) {
				anman=0;
				if (result.getScores().getCount()>0){
					// Only the first entry is read, and only when it belongs to cplayer; another
					// player's entry counts as no score.
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						anman=(int)result.getScores().get(0).getRawScore();
					}
				}
				nman=anman+pnman;
				if (pmcpu>0){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient,getString(R.string.leaderboard_manos_jugadas_cpu), nman);
						if (nman>anman){
							anman=nman;
						}
						// Pending is cleared and saved only after a submit on a connected client,
						// so a run without a connection keeps it for the next one.
						if (pnman>0){
							pnman=0;
							guardrecords();
						}
					}
				}
				// Counted even when nothing was submitted, so a pass with a zero gate still
				// reaches numrec.
				initcpu++;
				actualizacpu();
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_manos_ganadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMG_CPU(result);
						 }
					});
				}
				// Releases the score buffer once every read from it is done.
				result.getScores().close();
			}else{
				// Retries the same board; see maxreint and online for when it stops.
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_manos_jugadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMJ_CPU(result);
						 }
					});
				}
			}
			
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}
	
	/**
	 * Sixth step, hands won: the total is pmangan plus the player's board value, or pmangan alone
	 * without an entry. Example: pmangan=2 and board 15 give mangan=17. Unlike the played step,
	 * the board value is not kept separately.
	 */
	private void processResultMG_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				mangan=pmangan;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						mangan=(int) (pmangan+result.getScores().get(0).getRawScore());
					}
				}
			
				if (pmcpu>0){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient,getString(R.string.leaderboard_manos_ganadas_cpu), mangan);
						if (pmangan>0){
							pmangan=0;
							guardrecords();
						}
					}
				}
				initcpu++;
				actualizacpu();
				// Unlocks as soon as the merged total is positive, whether or not anything was
				// submitted.
				if (mangan>0){
					if (mGoogleApiClient.isConnected()){
						Games.Achievements.unlockImmediate(mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu));
					}
										
				}			
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_manos_perdidas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMP_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_manos_ganadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMG_CPU(result);
						 }
					});
				}
			}
			
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}	
	/**
	 * Seventh step, hands lost, merged the same additive way: manper = pmanper + board value.
	 * Success requests the weighted hand board.
	 */
	private void processResultMP_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				manper=pmanper;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						manper=(int)(pmanper+result.getScores().get(0).getRawScore());
					}
				}
				if (pmcpu>0){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient,getString(R.string.leaderboard_manos_perdidas_cpu), manper);						
						if (pmanper>0){
							pmanper=0;
							guardrecords();
						}
					}
				}
				initcpu++;
				actualizacpu();
			
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_manos_victorias_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMV_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_manos_perdidas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMP_CPU(result);
						 }
					});
				}
			}
				
		}catch (SecurityException e){
			
			desconectabotones();
		}
		
		
	}	
	/**
	 * Eighth step, weighted hand score, held on the board times ten. Example: pmpond=0.5 and raw
	 * 125 give mpond=0.5+12.5=13.0, submitted as (long)(13.0*10)=130; the cast drops any fraction,
	 * so 13.07 also goes up as 130. Success requests the best-game board.
	 */
	private void processResultMV_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				mpond=pmpond;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						mpond=(float) (pmpond+(result.getScores().get(0).getRawScore()/10.0));
					}
				}
				if (pmcpu>0){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_manos_victorias_cpu), (long)(mpond*10));
						// Only a positive pending amount is cleared and saved.
						if (pmpond>0){
							pmpond=0;
							guardrecords();
						}
					}
				}
			
				
				initcpu++;
				actualizacpu();
				
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_mejor_partida_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMejP_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if (((reintentos < maxreint) || (online)) && (mGoogleApiClient.isConnected())){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_manos_victorias_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMV_CPU(result);
						 }
					});
				}
			}
			
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}
	
	
	/**
	 * First step, games played, mirroring the hands-played step with anpar, pnpar and pparcpu;
	 * anpar ends at the submitted total, which actualizacpu later subtracts. Success requests the
	 * games-won board.
	 */
	private void processResultPJ_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {		
				anpar=0;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						anpar=(int)result.getScores().get(0).getRawScore();
					}
				}
				// Example: board 20 and pnpar 2 give npar=22.
				npar=anpar+pnpar;
				if (pparcpu>0){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_partidas_jugadas_cpu), npar);
						if (npar>anpar){
							anpar=npar;
						}
						if (pnpar>0){
							pnpar=0;
							guardrecords();
						}
					}
				}
				initcpu++;
				actualizacpu();
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_partidas_ganadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPG_CPU(result);
						 }
					});
				}

				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_partidas_jugadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPJ_CPU(result);
						 }
					});
				}
			}
			
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}
			
	/**
	 * Second step, games won: pargan = ppargan + board value, for example ppargan=3 and board 10
	 * give 13. Success requests the games-lost board.
	 */
	private void processResultPG_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				pargan=ppargan;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						pargan=(int) (ppargan+result.getScores().get(0).getRawScore());
					}
				}
				if (pparcpu>0){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_partidas_ganadas_cpu), pargan);
						if (ppargan>0){
							ppargan=0;
							guardrecords();
						}
					}
				}
			
				initcpu++;
				actualizacpu();
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_partidas_perdidas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPP_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_partidas_ganadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPG_CPU(result);
						 }
					});
				}
			}
				
		}catch (SecurityException e){
			
			desconectabotones();
		}
		
		
	}
				
	/**
	 * Third step, games lost, merged like the games-won step: parper = pparper + board value.
	 * Success requests the weighted game board.
	 */
	private void processResultPP_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				parper=pparper;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						parper=(int)(pparper+result.getScores().get(0).getRawScore());
					}
				}
				if (pparcpu>0){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_partidas_perdidas_cpu), parper);
						if (pparper>0){
							pparper=0;
							guardrecords();
						}
					}
				}
				
				initcpu++;
				actualizacpu();	
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_partidas_victorias_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPV_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_partidas_perdidas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPP_CPU(result);
						 }
					});
				}
			}	
			
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}
		
	/**
	 * Fourth step, weighted game score, held times ten like the hand version. After merging it
	 * reports (int)(pond*10) as achievement steps, so pond=12.5 reports 125, and then moves to the
	 * hand boards by loading the hands-played board.
	 */
	private void processResultPV_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				pond=ppond;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						pond=(float) (ppond+(result.getScores().get(0).getRawScore()/10.0));
					}
				}
				if (pparcpu>0) {
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_partidas_victorias_cpu),(long)(pond*10));
						if (ppond>0){
							ppond=0;
							guardrecords();
						}
					}
				}
				
				initcpu++;
				actualizacpu();
				// Reported on each pass with a positive score, not only when something was
				// pending.
				if (pond>0){
					if (mGoogleApiClient.isConnected()){
						Games.Achievements.setStepsImmediate(mGoogleApiClient, getString(R.string.achievement_conseguir_100_victorias_ponderadas),(int)(pond*10));
					}
				}
				
				
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_manos_jugadas_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMJ_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if (((reintentos < maxreint) || (online)) && (mGoogleApiClient.isConnected())){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_partidas_victorias_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPV_CPU(result);
						 }
					});
				}
			}
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}
	
	/**
	 * Tenth step, best hand, where the larger value is kept: mejman takes the board value only
	 * when it beats pmejman. Example: pmejman=-1000 and board 12 give mejman=12, unlocking the 5
	 * and 10 thresholds. The pending value, not mejman, is what gets submitted, and it is then
	 * reset to -1000. Success requests the worst-game board.
	 */
	private void processResultMejM_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				mejman=pmejman;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						int amejman=(int)result.getScores().get(0).getRawScore();
						if (amejman>pmejman){
							mejman=amejman;
						}
					}
				}
				// Each threshold is checked on its own, so a best hand of 20 unlocks all four.
				if (mejman>=10){
					if (mGoogleApiClient.isConnected()){
						Games.Achievements.unlockImmediate(mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu_10_o_ms));
					}
										
				}
				if (mejman>=15){
					if (mGoogleApiClient.isConnected()){
						Games.Achievements.unlockImmediate(mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu_15_o_ms));
					}
										
				}
				if (mejman>=20){
					if (mGoogleApiClient.isConnected()){
						Games.Achievements.unlockImmediate(mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu_20_o_ms));
					}
										
				}
				if (mejman>=5){
					if (mGoogleApiClient.isConnected()){
						Games.Achievements.unlockImmediate(mGoogleApiClient, getString(R.string.achievement_ganar_mano_cpu_5_o_ms));
					}
										
				}
				// -1000 means no new best hand is waiting to be submitted.
				if (pmejman!=defrec2){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_mejor_mano_cpu), pmejman);
						pmejman=defrec2;
						guardrecords();
					}
				}
				
				initcpu++;
				actualizacpu();	
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_peor_partida_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPerP_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_mejor_mano_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMejM_CPU(result);
						 }
					});
				}
			}
				
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}		
		

	/**
	 * Ninth step, best game, where the smaller value is kept: mejpar takes the board value only
	 * when it is below pmejpar. (25-mejpar)>=25 holds exactly when mejpar<=0, so mejpar=0 unlocks
	 * both achievements while mejpar=3 unlocks neither. Success requests the best-hand board.
	 */
	private void processResultMejP_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				mejpar=pmejpar;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						int amejpar=(int)result.getScores().get(0).getRawScore();
						if (amejpar<pmejpar){
							mejpar=amejpar;
						}
					}
				}
				if ((25-mejpar)>=25){
					if (mGoogleApiClient.isConnected()){
						Games.Achievements.unlockImmediate(mGoogleApiClient, getString(R.string.achievement_ganar_partida_cpu_25_o_ms));
					}
										
				}
				if ((mejpar)==0){
					if (mGoogleApiClient.isConnected()){
						Games.Achievements.unlockImmediate(mGoogleApiClient, getString(R.string.achievement_dejar_oponente_a_0));
					}
					
				}
				
				// 1000 means no new best game is waiting to be submitted.
				if (pmejpar!=defrec3){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_mejor_partida_cpu), pmejpar);
						pmejpar=defrec3;
						guardrecords();
					}
				}
				
				initcpu++;
				actualizacpu();	
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_mejor_mano_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMejM_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_mejor_partida_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultMejP_CPU(result);
						 }
					});
				}
			}
			
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}
	
	/**
	 * Eleventh step, worst game; like the best-game step it keeps the smaller of the board value
	 * and pperpar, submits pperpar when it differs from 1000, then resets it. Success requests the
	 * worst-hand board.
	 */
	private void processResultPerP_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				perpar=pperpar;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						int aperpar=(int)result.getScores().get(0).getRawScore();
						if (aperpar<pperpar){
							perpar=aperpar;
						}
					}
				}
				if (pperpar!=defrec3){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_peor_partida_cpu), pperpar);
						pperpar=defrec3;
						guardrecords();
					}
				}
				
				initcpu++;
				actualizacpu();	
				if (mGoogleApiClient.isConnected()){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_peor_mano_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPerM_CPU(result);
						 }
					});
				}
				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_peor_partida_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPerP_CPU(result);
						 }
					});
				}
			}
			
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}
	
	/**
	 * Last step, worst hand; keeps the larger of the board value and pperman and submits pperman
	 * when it differs from -1000. It requests no further board.
	 */
	private void processResultPerM_CPU(Leaderboards.LoadScoresResult result){
		try{
			if (result.getStatus().getStatusCode()==0) {
				perman=pperman;
				if (result.getScores().getCount()>0){
					if (result.getScores().get(0).getScoreHolder().getPlayerId().equals(cplayer)){
						int aperman=(int)result.getScores().get(0).getRawScore();
						if (aperman>pperman){
							perman=aperman;
						}
					}
				}
				if (pperman!=defrec2){
					if (mGoogleApiClient.isConnected()){
						Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_peor_mano_cpu), pperman);
						pperman=defrec2;
						guardrecords();
					}
				}
				
				// On an unbroken pass this is the twelfth increment, so this actualizacpu call
				// rederives the totals.
				initcpu++;
				actualizacpu();	
				result.getScores().close();
			}else{
				reintentos++;
				if ((mGoogleApiClient.isConnected()) && ((reintentos < maxreint) || (online))){
					Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, getString(R.string.leaderboard_peor_mano_cpu), 2, 1, 1, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>(){
						 @Override
						 public void onResult(Leaderboards.LoadScoresResult result){
							 processResultPerM_CPU(result);
						 }
					});
				}
			}
				
		}catch (SecurityException e){
			
			desconectabotones();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}
	@Override
	public void onResume(){
		super.onResume();
		
			
	}
	@Override
	public void onPause(){
		super.onPause();
		// Saving on each pause lets the next cargarecords call see pending values that were not
		// submitted.
		guardrecords();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Loading before connect fills the fields even if the connection fails; onConnected loads
		// them again before the chain.
		SharedPreferences settings = getSharedPreferences("Sevens", MODE_PRIVATE);
		cargarecords(settings);
		mGoogleApiClient.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Disconnecting ends any chain in progress, since the handlers check isConnected.
		if (mGoogleApiClient.isConnected()){
			mGoogleApiClient.disconnect();
		}
		
	}
	/**
	 * Logs every message under a fixed tag; a toast is shown as well only for one specific package
	 * name.
	 */
	protected void Depuracion(String msg){
		if (getPackageName().equals("com.Teltalia.sevenskop_on")){
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}
		Log.d("Teltalia",msg);
	}
	

}
