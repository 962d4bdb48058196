/*
 * Carries one turn's state as a single Serializable object that an intent extra can hold. Every
 * value comes in through the constructor. Afterwards only the team flag, the round count and the
 * two team totals change, through setters. The four card lists and the turn score stay as
 * constructed.
 */
package com.renbeto.android.islamictabu.common;

import java.io.Serializable;
import java.util.List;

/**
 * The state of one turn, handed from GamePage to ScoreBordPage and back under
 * AppConstants.TUR_BILGISI: who played, the round, the turn's cards, the cards left and the scores.
 */
public class TurBilgisi implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * True while the first team is the one playing; setFirstTeam lets the holder switch teams on
	 * the same object.
	 */
	private boolean firstTeam;
	private int turSayisi;
	private final String callingPage;
	/**
	 * The constructor keeps these list references as given, so a list read through a getter is the
	 * very list the caller passed, and a change through either shows in both. Serialization
	 * carries them with the object, so each must be a serializable List such as ArrayList.
	 */
	private final List<Soru> yanlisListesi;
	private final List<Soru> dogruListesi;
	private final List<Soru> passListesi;
	private final List<Soru> soruListesi;
	/**
	 * Fixed at construction with no setter, unlike the two running totals below.
	 */
	private final int turScore_int;
	private int team1score_int;
	private int team2score_int;

	public TurBilgisi(boolean firstTeam, int turSayisi, String callingPage, List<Soru> yanlisListesi,
			List<Soru> dogruListesi, List<Soru> passListesi, List<Soru> soruListesi, int turScore_int,
			int team1score_int, int team2score_int) {
		this.firstTeam = firstTeam;
		this.turSayisi = turSayisi;
		this.callingPage = callingPage;
		this.yanlisListesi = yanlisListesi;
		this.dogruListesi = dogruListesi;
		this.passListesi = passListesi;
		this.soruListesi = soruListesi;
		this.turScore_int = turScore_int;
		this.team1score_int = team1score_int;
		this.team2score_int = team2score_int;
	}

	public boolean isFirstTeam() {
		return firstTeam;
	}

	public void setFirstTeam(boolean firstTeam) {
		this.firstTeam = firstTeam;
	}

	public int getTurSayisi() {
		return turSayisi;
	}

	public void setTurSayisi(int turSayisi) {
		this.turSayisi = turSayisi;
	}

	public List<Soru> getYanlisListesi() {
		return yanlisListesi;
	}

	public List<Soru> getDogruListesi() {
		return dogruListesi;
	}

	public List<Soru> getPassListesi() {
		return passListesi;
	}

	public List<Soru> getSoruListesi() {
		return soruListesi;
	}

	public int getTurScore_int() {
		return turScore_int;
	}

	public int getTeam1score_int() {
		return team1score_int;
	}

	public void setTeam1score_int(int team1score_int) {
		this.team1score_int = team1score_int;
	}

	public int getTeam2score_int() {
		return team2score_int;
	}

	public void setTeam2score_int(int team2score_int) {
		this.team2score_int = team2score_int;
	}
}
