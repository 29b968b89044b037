/*
 * Classifies files by the extension after the last dot in their name, compared without regard to
 * case. Each public isXxxFile method cuts that suffix, dot included, and passes it to a list
 * check. getFileType runs the video, music, picture and apk checks in turn on a File and maps the
 * first match to a GlobalInfo type code. It handles directories separately.
 */
package com.fenvofen.spark2.app.comm.Spark2Dialog.utils;

import java.io.File;

/**
 * File过滤类
 */
public class FileListFileFilter {

	/**
	 * 判断所选文件是否为压缩文件
	 */
	public static boolean isZipFile(String fileName) {
		// A dot at index 0, as in the name ".zip", or no dot at all means no match; for
		// "a.tar.zip" the suffix taken is ".zip".
		int index = fileName.lastIndexOf('.');
		if (index > 0) {
			String suffixStr = fileName.substring(index);
			return isZipFileSuffix(suffixStr);
		}
		return false;
	}

	/**
	 * 判断所选文件是否为字幕文件
	 */
	public static boolean isSubtitleFile(String fileName) {
		// The subtitle list includes ".txt", so any plain text file whose name has a dot after its
		// first character counts as a subtitle.
		int index = fileName.lastIndexOf('.');
		if (index > 0) {
			String suffixStr = fileName.substring(index);
			return isSubtitleFileSuffix(suffixStr);
		}
		return false;
	}

	/**
	 * 判断所选文件是否为可播放的视频文件
	 */
	public static boolean isVideoFile(String fileName) {
		int index = fileName.lastIndexOf('.');
		if (index > 0) {
			String suffixStr = fileName.substring(index);
			return isVideoFileSuffix(suffixStr);
		}
		return false;
	}

	/**
	 * 判断所选文件是否为可播放的音频文件
	 */
	public static boolean isMusicFile(String fileName) {
		int index = fileName.lastIndexOf('.');
		if (index > 0) {
			String suffixStr = fileName.substring(index);
			return isMusicFileSuffix(suffixStr);
		}
		return false;
	}

	/**
	 * 判断所选文件是否为图片文件
	 */
	public static boolean isPictureFile(String fileName) {
		int index = fileName.lastIndexOf('.');
		if (index > 0) {
			String suffixStr = fileName.substring(index);
			return isPictureFileSuffix(suffixStr);
		}
		return false;
	}

	/**
	 * 判断所选文件是否为软件(apk)文件
	 */
	public static boolean isSoftwareFile(String fileName) {
		int index = fileName.lastIndexOf('.');
		if (index > 0) {
			String suffixStr = fileName.substring(index);
			return isSoftwareFileSuffix(suffixStr);
		}
		return false;
	}

	/**
	 * 判断所选文件是否为xml文件
	 */
	public static boolean isXmlFile(String fileName) {
		int index = fileName.lastIndexOf('.');
		if (index > 0) {
			String suffixStr = fileName.substring(index);
			return isXmlFileSuffix(suffixStr);
		}
		return false;
	}

	/**
	 * Returns one of the FILE_TYPE codes; zip, subtitle and xml names are not checked here, so
	 * they fall through to FILE_TYPE_OTHER.
	 */
	public static int getFileType(File file) {
		if (file.isDirectory()) {
			// A directory whose name begins with @ is reported as the record type instead of a
			// plain directory.
			if (file.getName().startsWith("@")) {
				return GlobalInfo.FILE_TYPE_RECORD;
			}
			return GlobalInfo.FILE_TYPE_DIR;
		} else {
			String fileName = file.getName();
			int index = fileName.lastIndexOf('.');
			if (index > 0) {
				// Takes the same suffix that index marks; e.g. "clip.MKV" yields ".MKV", which the
				// case-insensitive video check accepts.
				String suffixStr = fileName.substring(fileName.lastIndexOf('.'));
				if (isVideoFileSuffix(suffixStr)) {
					return GlobalInfo.FILE_TYPE_VIDEO;
				} else if (isMusicFileSuffix(suffixStr)) {
					return GlobalInfo.FILE_TYPE_MUSIC;
				} else if (isPictureFileSuffix(suffixStr)) {
					return GlobalInfo.FILE_TYPE_PICTURE;
				} else if (isSoftwareFileSuffix(suffixStr)) {
					return GlobalInfo.FILE_TYPE_SOFTWARE;
				}
			}
			// Reached for names without a usable dot and for suffixes that appear in none of the
			// four lists.
			return GlobalInfo.FILE_TYPE_OTHER;
		}
	}

	/**
	 * Suffixes passed in include the leading dot, so "zip" without a dot would not match.
	 */
	private static boolean isZipFileSuffix(String suffixStr) {
		if (suffixStr.equalsIgnoreCase(".zip")) { // zip文件
			return true;
		}
		return false;
	}

	private static boolean isSubtitleFileSuffix(String suffixStr) {
		if (suffixStr.equalsIgnoreCase(".srt") || // srt文件
				suffixStr.equalsIgnoreCase(".utf") || // utf文件
				suffixStr.equalsIgnoreCase(".txt") || // txt文件
				suffixStr.equalsIgnoreCase(".ass") || // ass文件
				suffixStr.equalsIgnoreCase(".ssa") || // ssa文件
				suffixStr.equalsIgnoreCase(".sub") || // sub文件
				suffixStr.equalsIgnoreCase(".smi") || // smi文件
				suffixStr.equalsIgnoreCase(".psb")) { // psb文件
			return true;
		}
		return false;
	}

	private static boolean isVideoFileSuffix(String suffixStr) {
		// ".dat" and ".ts" are in this list, so any file with those suffixes is classed as video.
		if (suffixStr.equalsIgnoreCase(".3gp") // 3gp文件
				|| suffixStr.equalsIgnoreCase(".avi") // avi文件
				|| suffixStr.equalsIgnoreCase(".flv") // flv文件
				|| suffixStr.equalsIgnoreCase(".mkv") // mkv文件
				|| suffixStr.equalsIgnoreCase(".mov") 
				|| suffixStr.equalsIgnoreCase(".m2v") // m2v文件。
				|| suffixStr.equalsIgnoreCase(".mpg") // mpg文件。
				|| suffixStr.equalsIgnoreCase(".wmv") // wmv文件
				|| suffixStr.equalsIgnoreCase(".divx") // divx文件
				|| suffixStr.equalsIgnoreCase(".vob") // vob文件
				|| suffixStr.equalsIgnoreCase(".tp") // tp文件
				|| suffixStr.equalsIgnoreCase(".ts") // ts文件
				|| suffixStr.equalsIgnoreCase(".trp") // trp文件
				|| suffixStr.equalsIgnoreCase(".dat") // dat文件
				|| suffixStr.equalsIgnoreCase(".m2ts") // m2ts文件
				|| suffixStr.equalsIgnoreCase(".asf") // asf文件
				|| suffixStr.equalsIgnoreCase(".mp4") // mp4文件
				|| suffixStr.equalsIgnoreCase(".vro")) { // vro文件
			return true;
		}
		return false;
	}

	private static boolean isMusicFileSuffix(String suffixStr) {
		// The uppercase literals here and in the picture list make no difference, as
		// equalsIgnoreCase ignores case.
		if (suffixStr.equalsIgnoreCase(".mp3") // mp3文件
				|| suffixStr.equalsIgnoreCase(".ogg") // ogg文件
				|| suffixStr.equalsIgnoreCase(".wma") // wma文件
				|| suffixStr.equalsIgnoreCase(".WAV") // WAV文件
				|| suffixStr.equalsIgnoreCase(".LPCM")) { // LPCM文件
			return true;
		}
		return false;
	}

	private static boolean isPictureFileSuffix(String suffixStr) {
		if (suffixStr.equalsIgnoreCase(".JPG") // JPG文件
				|| suffixStr.equalsIgnoreCase(".JPEG") // JPEG文件
				|| suffixStr.equalsIgnoreCase(".BMP") // BMP文件
				|| suffixStr.equalsIgnoreCase(".PCX") // PCX文件
				|| suffixStr.equalsIgnoreCase(".TGA") // TGA文件
				|| suffixStr.equalsIgnoreCase(".GIF") // GIF文件
				|| suffixStr.equalsIgnoreCase(".PNG") // PNG文件
				|| suffixStr.equalsIgnoreCase(".TIF") // TIF文件
				|| suffixStr.equalsIgnoreCase(".PBM") // PBM文件
				|| suffixStr.equalsIgnoreCase(".PGM") // PGM文件
				|| suffixStr.equalsIgnoreCase(".PPM") // PPM文件
				|| suffixStr.equalsIgnoreCase(".PNM") // PNM文件
				|| suffixStr.equalsIgnoreCase(".ICO") // ICO文件
				|| suffixStr.equalsIgnoreCase(".CUR")) { // CUR文件
			return true;
		}
		return false;
	}

	private static boolean isSoftwareFileSuffix(String suffixStr) {
		if (suffixStr.equalsIgnoreCase(".apk") // apk文件
		) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike the suffix checks, this compares the whole name exactly and with case, so
	 * "KeyData.bin" or a full path does not match.
	 */
	public static boolean isMcasFile(String fileName) {
		return fileName.equals("keydata.bin");
	}
	
	/**
	 * Public, unlike the other suffix checks; it expects the suffix with its dot, as isXmlFile
	 * passes it.
	 */
	public static boolean isXmlFileSuffix(String suffixStr) {
		if (suffixStr.equalsIgnoreCase(".xml") // xml文件
		) {
			return true;
		}
		return false;
	}
}
