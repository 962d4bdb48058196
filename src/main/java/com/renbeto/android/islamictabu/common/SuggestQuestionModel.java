package com.renbeto.android.islamictabu.common;

/**
 * A suggested card as the database stores it: a Soru, whose getters give the word to explain and
 * its four forbidden words.
 */
public class SuggestQuestionModel extends Soru {

	private static final long serialVersionUID = 1L;

	public SuggestQuestionModel(String anlatilacak, String yasak1, String yasak2, String yasak3, String yasak4) {
		super(anlatilacak, yasak1, yasak2, yasak3, yasak4);
	}
}
