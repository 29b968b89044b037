package com.fenvofen.spark2.app.comm.data;

/**
 * The letters of each KeyBoardView page, in grid order. abc/ABC and russ/Russ are the lower and
 * upper case of one page (blue swaps them), so each pair has the same length.
 */
public class keyMap {
	public static final String[] ArabicKeyMap = { "ا", "ب", "ت", "ث", "ج", "ح", "خ", "د", "ذ", "ر", "ز", "س", "ش", "ص", "ض", "ط", "ظ", "ع", "غ", "ف", "ق", "ك", "ل", "م", "ن", "ه", "و", "ي", "ء", "آ", "أ", "ؤ", "إ", "ئ", "ة", "ى" };

	public static final String[] HebrewKeyMap = { "א", "ב", "ג", "ד", "ה", "ו", "ז", "ח", "ט", "י", "כ", "ל", "מ", "נ", "ס", "ע", "פ", "צ", "ק", "ר", "ש", "ת", "ך", "ם", "ן", "ף", "ץ" };

	public static final String[] abcKeyMap = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };

	public static final String[] ABCKeyMap = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public static final String[] russKeyMap = { "а", "б", "в", "г", "д", "е", "ё", "ж", "з", "и", "й", "к", "л", "м", "н", "о", "п", "р", "с", "т", "у", "ф", "х", "ц", "ч", "ш", "щ", "ъ", "ы", "ь", "э", "ю", "я" };

	public static final String[] RussKeyMap = { "А", "Б", "В", "Г", "Д", "Е", "Ё", "Ж", "З", "И", "Й", "К", "Л", "М", "Н", "О", "П", "Р", "С", "Т", "У", "Ф", "Х", "Ц", "Ч", "Ш", "Щ", "Ъ", "Ы", "Ь", "Э", "Ю", "Я" };

	public static final String[] symbolKeyMap = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", ",", "@", "-", "_", "/", ":", ";", "!", "?", "'", "\"", "#", "$", "%", "&", "*", "(", ")", "+", "=", "<", ">" };
}
