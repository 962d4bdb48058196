package com.renbeto.android.islamictabu.common;

import java.io.Serializable;
import java.util.Objects;

/**
 * One card: the word to explain and its four forbidden words. Serializable, since the cards left
 * ride in the TurBilgisi intent extra.
 */
public class Soru implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String anlatilacak;
	private final String yasak1;
	private final String yasak2;
	private final String yasak3;
	private final String yasak4;

	public Soru(String anlatilacak, String yasak1, String yasak2, String yasak3, String yasak4) {
		this.anlatilacak = anlatilacak;
		this.yasak1 = yasak1;
		this.yasak2 = yasak2;
		this.yasak3 = yasak3;
		this.yasak4 = yasak4;
	}

	public String getAnlatilacak() {
		return anlatilacak;
	}

	public String getYasak1() {
		return yasak1;
	}

	public String getYasak2() {
		return yasak2;
	}

	public String getYasak3() {
		return yasak3;
	}

	public String getYasak4() {
		return yasak4;
	}

	/**
	 * Cards with the same five words are equal, so GamePage drops repeated cards.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Soru)) {
			return false;
		}
		Soru soru = (Soru) o;
		return Objects.equals(anlatilacak, soru.anlatilacak) && Objects.equals(yasak1, soru.yasak1)
				&& Objects.equals(yasak2, soru.yasak2) && Objects.equals(yasak3, soru.yasak3)
				&& Objects.equals(yasak4, soru.yasak4);
	}

	@Override
	public int hashCode() {
		return Objects.hash(anlatilacak, yasak1, yasak2, yasak3, yasak4);
	}
}
