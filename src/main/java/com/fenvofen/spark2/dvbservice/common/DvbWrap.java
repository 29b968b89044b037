/*
 * Holds static helpers for a DVB service: builders for DiSEqC motor commands, integer-list and
 * file-deletion utilities, and two rewriters for MPEG-2 PMT sections. PmtFilter keeps only the
 * elementary-stream entries whose PIDs are selected, patches section_length and appends a fresh
 * CRC from generateCRC32 and crc_32_tab. PmtCaFilter builds a new message from the PMT plus the
 * program's database record, copying only CA descriptors. Both select streams through isInArray,
 * where a null list selects every PID. The only shared state is the constants, the debug flag and
 * the CRC table, so the methods can be called in any order.
 */
package com.fenvofen.spark2.dvbservice.common;

import com.fenvofen.spark2.app.log.LogPrint;
import com.fenvofen.spark2.db.common.DbStructorMembers;
import com.fenvofen.spark2.db.prog.DbProgAllView;
import com.fenvofen.spark2.dvbservice.aidl.DiSEqCCmd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the class is used without creating instances.
 */
public class DvbWrap {

    /**
     * A compile-time constant; while it is true every guarded LogPrint call runs.
     */
    final static boolean DEBUG = true;
    final static String TAG = new String("DvbWarp");

    /**
     * PmtCaFilter writes this byte once ahead of the program-level info and once ahead of the
     * first CA descriptor of each kept stream.
     */
    static final byte CMD_OK_DESCRAMBLING = 1;
    /**
     * Compared with the tag byte of each descriptor; only descriptors with this tag are copied
     * into PmtCaFilter output.
     */
    static final byte CA_DESC = (byte)9;  // CA_descriptor

    /**
     * Each DiSEqC builder logs, then returns a new DiSEqCCmd from four ints; the first argument is
     * 2 in the 1.2-named builders and 3 in the 1.3-named ones.
     */
    public static DiSEqCCmd diseqc12GotoCenter() {
        if(DEBUG)
            LogPrint.d(TAG,"diseqc12GotoCenter");
        return new DiSEqCCmd(2,1,0,0);
    }

    public static DiSEqCCmd diseqc12SetLimit(int type) {
        if(DEBUG)
            LogPrint.d(TAG,"diseqc12SetLimit type: " + type);
        return new DiSEqCCmd(2,3,type,0);
    }

    public static DiSEqCCmd Diseqc12SavePosition(int position) {
        if(DEBUG)
            LogPrint.d(TAG,"Diseqc12SavePosition position: " + position);
        return new DiSEqCCmd(2,4,position,0);
    }

    /**
     * Unlike the other builders, the caller's value goes into the second argument and the third is
     * fixed at 5.
     */
    public static DiSEqCCmd Diseqc12Move(int cmd) {
        if(DEBUG)
            LogPrint.d(TAG,"Diseqc12Move cmd: " + cmd);
        return new DiSEqCCmd(2,cmd,5,0);
    }

    public static DiSEqCCmd Diseqc12MoveStop() {
        if(DEBUG)
            LogPrint.d(TAG,"Diseqc12MoveStop");
        return new DiSEqCCmd(2,6,0,0);
    }

    public static DiSEqCCmd Diseqc13GotoCenter() {
        if(DEBUG)
            LogPrint.d(TAG,"Diseqc13GotoCenter");
        return new DiSEqCCmd(3,1,0,0);
    }

    /**
     * Latitude and longitude are passed through unchanged as the third and fourth arguments.
     */
    public static DiSEqCCmd Diseqc13SetPosition(int latitude,int longitude) {
        if(DEBUG)
            LogPrint.d(TAG,"Diseqc13SetPosition latitude: " + latitude + " longitude: " + longitude);
        return new DiSEqCCmd(3,5,latitude,longitude);
    }

    public static DiSEqCCmd Diseqc13SavePosition(int position) {
        if(DEBUG)
            LogPrint.d(TAG,"Diseqc13SavePosition position: " + position);
        return new DiSEqCCmd(3,4,position,0);
    }

    public static DiSEqCCmd Diseqc13MoveStop() {
        if(DEBUG)
            LogPrint.d(TAG,"Diseqc13MoveStop");
        return new DiSEqCCmd(3,6,0,0);
    }

    /**
     * Linear scan that returns false for a null list and true on the first element whose int value
     * equals item's.
     */
    public static boolean isExistList(List<Integer> list, Integer item) {
        boolean exist = false;
        if (list != null) {
            int len = list.size();
            for (int ii = 0; ii < len; ++ii) {
                // Compares unboxed values, so two different Integer objects holding the same
                // number count as a match.
                if(list.get(ii).intValue() == item.intValue()) {
                    exist = true;
                    break;
                }
            }
            return exist;
        } else {
            return exist;
        }
    }

    /**
     * Returns false when nothing exists at the path; otherwise it sends the path to deleteFile or
     * deleteDir and returns that method's result.
     */
    public static boolean deleteFolder(String sPath) {
        boolean flag = false;
        File file = new File(sPath);

        if (file.exists()) {
            if (file.isFile()) {
                flag = deleteFile(sPath);
            } else {
                flag = deleteDir(sPath);
            }
        }
        return flag;
    }

    /**
     * Returns false for a directory or a missing path, so only regular files are removed here.
     */
    public static boolean deleteFile(String sPath) {
        File file = new File(sPath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Recursively empties the directory, then removes it, and returns true only if the directory
     * itself was finally deleted.
     */
    public static boolean deleteDir(String sPath) {
        boolean result = false;
        boolean flag = true;
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }

        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return result;
        }

        File[] files = dirFile.listFiles();
        // listFiles gives null when the directory cannot be read; that case returns false and
        // nothing is deleted.
        if(null == files) {
            return result;
        }
        // Depth-first: subdirectories are emptied through recursion. The first failure stops the
        // loop, and entries deleted before it stay deleted.
        for (int ii = 0; ii < files.length; ++ii) {
            if (files[ii].isFile()) {
                flag = deleteFile(files[ii].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDir(files[ii].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return result;
        }

        // An empty directory skips the loop with flag still true and goes straight to this delete.
        if (dirFile.delete()) {
            result = true;
        }

        return result;
    }


    // CRC32/MPEG-2 over the first dataLen bytes of dataBuf
    public static long generateCRC32(byte[] dataBuf, int dataLen) {
        // The register starts at all ones (0xFFFFFFFF), and no final XOR is applied. For dataLen 0
        // the method returns 4294967295.
        int ulCrc32 = -1;

        for (int ii = 0; ii < dataLen; ++ii) {
            int tmp = dataBuf[ii] & 0xff;
            // Shifts the register left one byte, then XORs in the table entry indexed by its old
            // top byte XOR the data byte. The & 0xff undoes the sign extension of the arithmetic
            // shift.
            ulCrc32 = (ulCrc32 << 8)^crc_32_tab[(ulCrc32 >> 24 ^ tmp)&0xff];
        }

        // Masking to 32 bits turns the signed int into its unsigned value in a long.
        return ((long)ulCrc32 & 0x0ffffffffL);
    }

    /**
     * Mutates arr1 in place by appending each arr2 value it lacks, then returns arr1. If either
     * list is null it returns arr1 unchanged, which may be null. Example: [1,2] merged with
     * [2,3,3] gives [1,2,3].
     */
    public static ArrayList<Integer> arrayMerge(ArrayList<Integer> arr1, ArrayList<Integer> arr2) {
        if (arr1 != null && arr2 != null) {
            int size = arr2.size();
            int ii = 0;
            int item;
            for ( ;ii < size;++ii) {
                item = arr2.get(ii);
                // The check runs against the growing arr1, so duplicates inside arr2 are added
                // only once.
                if (!isInArray(item, arr1)) {
                    arr1.add(item);
                }
            }
        }

        return arr1;
    }

    /**
     * Unboxes each element and compares it with item, stopping at the first match.
     */
    public static boolean isInArray(int item, ArrayList<Integer>arr) {
        boolean ret = false;
        if (arr != null) {
            int ii = 0;
            for (; ii < arr.size(); ++ii) {
                if (item == arr.get(ii)) {
                    ret = true;
                    break;
                }
            }

            return ret;
        }

        // A null list counts as containing every item, so a null pidArray makes the PMT filters
        // keep all streams.
        return true;
    }
    // 转换PMT
    public static byte[] PmtFilter(final byte[] rawData, final ArrayList<Integer> pidArray){
        // Needs at least 16 bytes: the 12-byte PMT header plus the 4-byte CRC. Shorter or null
        // input returns null.
        if (rawData == null || rawData.length < 16) {
            return null;
        }
        // Sized to the input, because dropping entries only ever shrinks the section, so copied
        // entries always fit.
        byte[] tmpArray = new byte[rawData.length];
        int rawDataIndex = 0;
        int tmpArrayIndex = 0;
        int sectionLen = 0;
        int infoLen = 0;
        int esinfoLen = 0;
        int progInfoLen = 0;
        int decreaseLen = 0;
        int esPid = 0;
        int tmp1 = 0;
        int tmp2 = 0;

        //获取section_length，包括CRC32带的4个字节，计算方法为(byte1 & 0x0f) << 8 | byte2
        tmp1 = rawData[1] & 0xff;
        tmp2 = rawData[2] & 0xff;
        // Example: bytes 0xB0 and 0x2D give (0x0 << 8) | 0x2D = 45, so the whole section is 3 + 45
        // = 48 bytes.
        sectionLen = ((tmp1 & 0x0f) << 8) | tmp2;

        //获取program_info_length，不包括CRC32,计算方法为(byte10 & 0x0f) << 8 | byte11
        tmp1 = rawData[10] & 0xff;
        tmp2 = rawData[11] & 0xff;
        // Uses the same 12-bit rule. With program_info_length 6 the program descriptors occupy
        // bytes 12 to 17.
        progInfoLen = ((tmp1 & 0x0f) << 8) | tmp2;
        //除去CRC_32的section长度
        infoLen = sectionLen - progInfoLen - 9 - 4;
        // section_length counts 9 header bytes after byte 2 and the 4 CRC bytes; removing those
        // leaves the ES loop size. Example: 45 - 6 - 9 - 4 = 26 bytes, starting at index 18.
        rawDataIndex = progInfoLen + 12;
        //拷贝PROG_INFO及之前的所有字节
        for (tmpArrayIndex = 0; tmpArrayIndex < rawDataIndex && tmpArrayIndex < rawData.length; ++tmpArrayIndex) {
            tmpArray[tmpArrayIndex] = rawData[tmpArrayIndex];
        }

        // Each ES entry has a 5-byte header (stream type, two PID bytes, two ES_info_length
        // bytes). The bound keeps that header in front of the trailing CRC.
        while (infoLen > 0 && rawDataIndex + 5 <= rawData.length - 4) {
            tmp1 = rawData[rawDataIndex + 3] & 0xff;
            tmp2 = rawData[rawDataIndex + 4] & 0xff;
            esinfoLen = ((tmp1 & 0x0f) << 8) | tmp2;

            tmp1 = rawData[rawDataIndex + 1] & 0xff;
            tmp2 = rawData[rawDataIndex + 2] & 0xff;
            // Drops the 3 reserved bits. Example: 0xE1, 0x00 gives 0x0100, which is PID 256.
            esPid = ((tmp1 << 8) | tmp2) & 0x1fff;
            if (DEBUG)
                LogPrint.d(TAG, "pid: " + esPid + " infoLen: " + infoLen + " esinfoLen: " + esinfoLen);

            // An entry whose descriptors would run into the CRC ends the scan instead of being
            // copied or counted.
            if (rawDataIndex + esinfoLen + 5 > rawData.length - 4) {
                break;
            }

            // Selected entries are copied whole, header plus descriptors, right after the bytes
            // already kept.
            if (isInArray(esPid,pidArray)) {
                for ( int ii = 0; ii < esinfoLen + 5; ++ii) {
                    tmpArray[tmpArrayIndex] = rawData[rawDataIndex + ii];
                    ++tmpArrayIndex;
                }
            } else {
                // Accumulates the bytes removed. Dropping an entry with ES_info_length 6 removes
                // 11 bytes.
                decreaseLen += esinfoLen + 5;
            }
            infoLen -= (esinfoLen + 5);
            rawDataIndex += (esinfoLen + 5);
        }

        //更改section length，保留byte1高4位的标志位
        sectionLen -= decreaseLen;

        tmp1 = tmpArray[1] & 0xff;
        // Keeps the high-nibble flags of byte 1 and writes the new 12-bit length. Example: 45 - 11
        // = 34 puts nibble 0 in byte 1 and 0x22 in byte 2.
        tmpArray[1] = (byte)((tmp1 & 0xf0) | ((sectionLen & 0xf00) >> 8));
        tmpArray[2] = (byte)(sectionLen & 0xff);
        // The CRC covers every byte before the CRC slot of the shortened section; for a 48-byte
        // input losing 11 bytes, that is the first 33 bytes.
        long newCrc = generateCRC32(tmpArray, rawData.length - 4 - decreaseLen);

        // Writes the CRC big-endian into the last four bytes of the shortened section, bytes 33 to
        // 36 in the example.
        tmpArray[rawData.length - decreaseLen - 4] = (byte)((newCrc & 0xff000000) >> 24);
        tmpArray[rawData.length - decreaseLen - 3] = (byte)((newCrc & 0x00ff0000) >> 16);
        tmpArray[rawData.length - decreaseLen - 2] = (byte)((newCrc & 0x0000ff00) >> 8);
        tmpArray[rawData.length - decreaseLen - 1] = (byte)((newCrc & 0x000000ff));

        // Trims the working buffer to the new section length, 37 bytes in the example.
        byte[] ret = new byte [rawData.length - decreaseLen];
        System.arraycopy(tmpArray, 0, ret, 0, rawData.length - decreaseLen);

        return ret;
    }

    /**
     * Builds a new message from the PMT: a header, program info taken from the database record of
     * progNo, the tuner index and bbcKey, then the selected ES entries with only their CA
     * descriptors. Returns null for short input or when the lookup finds no record.
     */
    public static byte[] PmtCaFilter(final byte[] rawData, final ArrayList<Integer> pidArray,int progNo,int tunerIndex, ArrayList<Integer> bbcKey){
        if (rawData == null || rawData.length < 16) {
            return null;
        }
        // Fixed-size buffer: descriptor copies check the remaining room, and the result is trimmed
        // to wp at the end.
        byte[] tmpArray = new byte[2048];
        int rawDataIndex = 0;
        int wp = 0;
        int len = 0;
        int lenpos = 0;
        int sectionLen = 0;
        int infoLen = 0;
        int esinfoLen = 0;
        int tmp1;
        int tmp2;
        int progInfoLen = 0;
        int esPid = 0;

        DbStructorMembers.YWDBL_ViewInfo_T progInfo = DbProgAllView.getViewInforByProgNo(progNo);
        if(progInfo != null){

            int tmpTunerIndex = tunerIndex;

            //获取section_length，包括CRC32带的4个字节，计算方法为(byte1 & 0x0f) << 8 | byte2
            tmp1 = rawData[1] & 0xff;
            tmp2 = rawData[2] & 0xff;
            sectionLen = ((tmp1 & 0x0f) << 8) | tmp2;
            //获取program_info_length，不包括CRC32,计算方法为(byte10 & 0x0f) << 8 | byte11
            tmp1 = rawData[10] & 0xff;
            tmp2 = rawData[11] & 0xff;
            progInfoLen = ((tmp1 & 0x0f) << 8) | tmp2;

            // Four fixed bytes, then a two-byte total length that is patched once wp is final.
            tmpArray[wp++] = (byte)0x9f;
            tmpArray[wp++] = (byte)0x80;
            tmpArray[wp++] = (byte)0x32;
            tmpArray[wp++] = (byte)0x82;
            tmpArray[wp++] = (byte)0;  // total length, filled in at the end
            tmpArray[wp++] = (byte)0;
            tmpArray[wp++] = (byte)3;  // ca_pmt_list_management
            // Program number and the version/current_next byte are copied unchanged from PMT bytes
            // 3 to 5.
            tmpArray[wp++] = rawData[3];  // program number
            tmpArray[wp++] = rawData[4];
            tmpArray[wp++] = rawData[5];  // version number, current next indicator
            // Remembers where the program info length goes; it is known only after the CA
            // descriptors are copied.
            lenpos = wp;
            tmpArray[wp++] = (byte)0;  // program info length, filled in below
            tmpArray[wp++] = (byte)0;
            tmpArray[wp++] = CMD_OK_DESCRAMBLING;
            // len counts program info bytes, starting with the command byte.
            len = 1;
            // Tag, length 8, then four big-endian 16-bit fields from the record. Each (byte) cast
            // keeps only bits 0 to 15 of a field, giving 10 bytes in all.
            tmpArray[wp++] = (byte)0x81;
            tmpArray[wp++] = (byte)8;
            tmpArray[wp++] = (byte)(progInfo.iLongitute >> 8);
            tmpArray[wp++] = (byte)(progInfo.iLongitute & 0xff);
            tmpArray[wp++] = (byte)(progInfo.iFreq >> 8);
            tmpArray[wp++] = (byte)(progInfo.iFreq & 0xff);
            tmpArray[wp++] = (byte)(progInfo.iTsId >> 8);
            tmpArray[wp++] = (byte)(progInfo.iTsId & 0xff);
            tmpArray[wp++] = (byte)(progInfo.iOriginId >> 8);
            tmpArray[wp++] = (byte)(progInfo.iOriginId & 0xff);
            len += 10;

            tmpArray[wp++] = (byte)0x82;
            tmpArray[wp++] = (byte)2;
            tmpArray[wp++] = (byte)1;
            // The cast keeps only the low 8 bits of the tuner index.
            tmpArray[wp++] = (byte)tmpTunerIndex;
            len += 4;

            tmpArray[wp++] = (byte)0x84;
            tmpArray[wp++] = (byte)2;
            tmpArray[wp++] = (byte)(progInfo.iPmtPid >> 8);
            tmpArray[wp++] = (byte)(progInfo.iPmtPid & 0xff);
            len += 4;

            // Tag and length byte; the 8 key bytes follow, so len grows by 2 here and by 8 below.
            tmpArray[wp++] = (byte)0x85;
            tmpArray[wp++] = (byte)8;
            len += 2;
            // the 8 key bytes stay zero when no valid key is given
            if (bbcKey != null && 8 == bbcKey.size()) {
                // byteValue keeps the low 8 bits of each Integer.
                tmpArray[wp] = bbcKey.get(0).byteValue();
                tmpArray[wp + 1] = bbcKey.get(1).byteValue();
                tmpArray[wp + 2] = bbcKey.get(2).byteValue();
                tmpArray[wp + 3] = bbcKey.get(3).byteValue();
                tmpArray[wp + 4] = bbcKey.get(4).byteValue();
                tmpArray[wp + 5] = bbcKey.get(5).byteValue();
                tmpArray[wp + 6] = bbcKey.get(6).byteValue();
                tmpArray[wp + 7] = bbcKey.get(7).byteValue();
            }
            // Always advances past the 8 key slots, whether they were filled or left zero.
            wp += 8;
            len += 8;
            // Program descriptors start right after the 12-byte PMT header.
            rawDataIndex = 12;

            tmp1 = rawData[10] & 0xff;
            tmp2 = rawData[11] & 0xff;
            int iInfoLength = ((tmp1 & 0x0f) << 8) | tmp2;

            if(iInfoLength > 0){

                int iNoOfBytesParsedSoFar = 0;

                // Walks the descriptors by length: descLen is the length byte plus 2 for tag and
                // length, so 09 04 ... gives 6. A descriptor that would run past the array ends
                // the walk.
                while (iNoOfBytesParsedSoFar < iInfoLength) {

                    if (rawDataIndex + 2 > rawData.length) {
                        break;
                    }
                    int descLen = (rawData[rawDataIndex+1] & 0xff) + 2;
                    if (rawDataIndex + descLen > rawData.length) {
                        break;
                    }
                    // Non-CA descriptors and any CA descriptor that would overflow the buffer are
                    // skipped but still counted as parsed.
                    if (rawData[rawDataIndex] == CA_DESC && wp + descLen <= tmpArray.length) {
                        System.arraycopy(rawData, rawDataIndex, tmpArray, wp, descLen);
                        wp += descLen;
                        len += descLen;
                    }
                    iNoOfBytesParsedSoFar += descLen;
                    rawDataIndex += descLen;
                }
            }
            // The fixed blocks come to 1 + 10 + 4 + 4 + 2 + 8 = 29 bytes. One 6-byte CA descriptor
            // makes 35, written as 0x00 and 0x23.
            tmpArray[lenpos] = (byte)((len & 0xf00) >> 8);
            tmpArray[lenpos + 1] = (byte)(len & 0xff);

            // Sized from the array length rather than section_length: the bytes after the program
            // descriptors minus the 4-byte CRC.
            infoLen = rawData.length - iInfoLength - 12 - 4;

            while (infoLen > 0 && rawDataIndex + 5 <= rawData.length) {
                // Set to 1 until this stream's command byte is written; it also takes part in the
                // capacity check.
                int first = 1;

                tmp1 = rawData[rawDataIndex + 3] & 0xff;
                tmp2 = rawData[rawDataIndex + 4] & 0xff;
                esinfoLen = ((tmp1 & 0x0f) << 8) | tmp2;

                tmp1 = rawData[rawDataIndex + 1] & 0xff;
                tmp2 = rawData[rawDataIndex + 2] & 0xff;
                esPid = ((tmp1 << 8) | tmp2) & 0x1fff;

                if (isInArray(esPid, pidArray)) {
                    // Stops when even the 5-byte entry header no longer fits.
                    if (wp + 5 > tmpArray.length) {
                        break;
                    }
                    len = 0;
                    // ES_info_length sits at offsets 3 and 4 of the entry. Those two bytes are
                    // reserved by wp += 2 and filled in after the descriptors.
                    lenpos = wp + 3;
                    tmpArray[wp++] = rawData[rawDataIndex];
                    // Keeps the low 5 bits, so the PID is written as a bare 13-bit value.
                    tmpArray[wp++] = (byte)(rawData[rawDataIndex+1] & 0x1f);
                    tmpArray[wp++] = (byte)(rawData[rawDataIndex+2] & 0xff);
                    wp += 2;
                    // Descriptors are scanned only for the listed stream types. Any other type is
                    // written with ES_info_length 0, and its descriptors are skipped.
                    switch(rawData[rawDataIndex]){
                        case 0x1:
                        case 0x2:
                        case 0x3:
                        case 0x4:
                        case 0x6:
                        case 0x1b:
                            rawDataIndex += 5;
                            int iNoOfBytesParsedSoFar = 0;
                            while (iNoOfBytesParsedSoFar < esinfoLen) {
                                if (rawDataIndex + 2 > rawData.length) {
                                    break;
                                }
                                int descLen = (rawData[rawDataIndex+1] & 0xff) + 2;
                                if (rawDataIndex + descLen > rawData.length) {
                                    break;
                                }
                                // Adding first makes the command byte and the descriptor fit
                                // together, or neither is written.
                                if(rawData[rawDataIndex] == CA_DESC && wp + first + descLen <= tmpArray.length){
                                    if (first > 0) {
                                        first = 0;
                                        // The command byte goes in only before the first CA
                                        // descriptor, so a stream without one keeps ES_info_length
                                        // 0.
                                        tmpArray[wp++] = CMD_OK_DESCRAMBLING;
                                        ++len;
                                    }
                                    System.arraycopy(rawData, rawDataIndex, tmpArray, wp, descLen);
                                    wp += descLen;
                                    len += descLen;
                                }
                                iNoOfBytesParsedSoFar += descLen;
                                rawDataIndex += descLen;
                            }
                            break;
                        default:
                            rawDataIndex += (esinfoLen + 5);
                            break;
                    }
                    // len here counts only this entry's command byte and CA descriptors.
                    tmpArray[lenpos] = (byte)((len & 0x0f00) >> 8);
                    tmpArray[lenpos + 1] = (byte)(len & 0xff);
                }else {
                    // An unselected entry is skipped whole, header plus descriptors.
                    rawDataIndex += (esinfoLen + 5);
                }
                infoLen -= (esinfoLen + 5);
            }

            // The total length excludes the 4 fixed bytes and the 2 length bytes. In the example
            // above, wp = 47 gives 41, written as 0x00 and 0x29.
            tmpArray[4] = (byte)(((wp-6) >> 8) & 0xff);
            tmpArray[5] = (byte)((wp-6) & 0xff);

            // The result holds exactly the bytes written; no CRC is appended to this message.
            byte[] ret = new byte [wp];
            System.arraycopy(tmpArray, 0, ret, 0, wp);

            return ret;
        }else{
            return null;
        }
    }

    // CRC32/MPEG-2 lookup table (polynomial 0x04c11db7)
    static int[] crc_32_tab = {
            0x00000000, 0x04c11db7, 0x09823b6e, 0x0d4326d9, 0x130476dc, 0x17c56b6b, 0x1a864db2, 0x1e475005,
            0x2608edb8, 0x22c9f00f, 0x2f8ad6d6, 0x2b4bcb61, 0x350c9b64, 0x31cd86d3, 0x3c8ea00a, 0x384fbdbd,
            0x4c11db70, 0x48d0c6c7, 0x4593e01e, 0x4152fda9, 0x5f15adac, 0x5bd4b01b, 0x569796c2, 0x52568b75,
            0x6a1936c8, 0x6ed82b7f, 0x639b0da6, 0x675a1011, 0x791d4014, 0x7ddc5da3, 0x709f7b7a, 0x745e66cd,
            0x9823b6e0, 0x9ce2ab57, 0x91a18d8e, 0x95609039, 0x8b27c03c, 0x8fe6dd8b, 0x82a5fb52, 0x8664e6e5,
            0xbe2b5b58, 0xbaea46ef, 0xb7a96036, 0xb3687d81, 0xad2f2d84, 0xa9ee3033, 0xa4ad16ea, 0xa06c0b5d,
            0xd4326d90, 0xd0f37027, 0xddb056fe, 0xd9714b49, 0xc7361b4c, 0xc3f706fb, 0xceb42022, 0xca753d95,
            0xf23a8028, 0xf6fb9d9f, 0xfbb8bb46, 0xff79a6f1, 0xe13ef6f4, 0xe5ffeb43, 0xe8bccd9a, 0xec7dd02d,
            0x34867077, 0x30476dc0, 0x3d044b19, 0x39c556ae, 0x278206ab, 0x23431b1c, 0x2e003dc5, 0x2ac12072,
            0x128e9dcf, 0x164f8078, 0x1b0ca6a1, 0x1fcdbb16, 0x018aeb13, 0x054bf6a4, 0x0808d07d, 0x0cc9cdca,
            0x7897ab07, 0x7c56b6b0, 0x71159069, 0x75d48dde, 0x6b93dddb, 0x6f52c06c, 0x6211e6b5, 0x66d0fb02,
            0x5e9f46bf, 0x5a5e5b08, 0x571d7dd1, 0x53dc6066, 0x4d9b3063, 0x495a2dd4, 0x44190b0d, 0x40d816ba,
            0xaca5c697, 0xa864db20, 0xa527fdf9, 0xa1e6e04e, 0xbfa1b04b, 0xbb60adfc, 0xb6238b25, 0xb2e29692,
            0x8aad2b2f, 0x8e6c3698, 0x832f1041, 0x87ee0df6, 0x99a95df3, 0x9d684044, 0x902b669d, 0x94ea7b2a,
            0xe0b41de7, 0xe4750050, 0xe9362689, 0xedf73b3e, 0xf3b06b3b, 0xf771768c, 0xfa325055, 0xfef34de2,
            0xc6bcf05f, 0xc27dede8, 0xcf3ecb31, 0xcbffd686, 0xd5b88683, 0xd1799b34, 0xdc3abded, 0xd8fba05a,
            0x690ce0ee, 0x6dcdfd59, 0x608edb80, 0x644fc637, 0x7a089632, 0x7ec98b85, 0x738aad5c, 0x774bb0eb,
            0x4f040d56, 0x4bc510e1, 0x46863638, 0x42472b8f, 0x5c007b8a, 0x58c1663d, 0x558240e4, 0x51435d53,
            0x251d3b9e, 0x21dc2629, 0x2c9f00f0, 0x285e1d47, 0x36194d42, 0x32d850f5, 0x3f9b762c, 0x3b5a6b9b,
            0x0315d626, 0x07d4cb91, 0x0a97ed48, 0x0e56f0ff, 0x1011a0fa, 0x14d0bd4d, 0x19939b94, 0x1d528623,
            0xf12f560e, 0xf5ee4bb9, 0xf8ad6d60, 0xfc6c70d7, 0xe22b20d2, 0xe6ea3d65, 0xeba91bbc, 0xef68060b,
            0xd727bbb6, 0xd3e6a601, 0xdea580d8, 0xda649d6f, 0xc423cd6a, 0xc0e2d0dd, 0xcda1f604, 0xc960ebb3,
            0xbd3e8d7e, 0xb9ff90c9, 0xb4bcb610, 0xb07daba7, 0xae3afba2, 0xaafbe615, 0xa7b8c0cc, 0xa379dd7b,
            0x9b3660c6, 0x9ff77d71, 0x92b45ba8, 0x9675461f, 0x8832161a, 0x8cf30bad, 0x81b02d74, 0x857130c3,
            0x5d8a9099, 0x594b8d2e, 0x5408abf7, 0x50c9b640, 0x4e8ee645, 0x4a4ffbf2, 0x470cdd2b, 0x43cdc09c,
            0x7b827d21, 0x7f436096, 0x7200464f, 0x76c15bf8, 0x68860bfd, 0x6c47164a, 0x61043093, 0x65c52d24,
            0x119b4be9, 0x155a565e, 0x18197087, 0x1cd86d30, 0x029f3d35, 0x065e2082, 0x0b1d065b, 0x0fdc1bec,
            0x3793a651, 0x3352bbe6, 0x3e119d3f, 0x3ad08088, 0x2497d08d, 0x2056cd3a, 0x2d15ebe3, 0x29d4f654,
            0xc5a92679, 0xc1683bce, 0xcc2b1d17, 0xc8ea00a0, 0xd6ad50a5, 0xd26c4d12, 0xdf2f6bcb, 0xdbee767c,
            0xe3a1cbc1, 0xe760d676, 0xea23f0af, 0xeee2ed18, 0xf0a5bd1d, 0xf464a0aa, 0xf9278673, 0xfde69bc4,
            0x89b8fd09, 0x8d79e0be, 0x803ac667, 0x84fbdbd0, 0x9abc8bd5, 0x9e7d9662, 0x933eb0bb, 0x97ffad0c,
            0xafb010b1, 0xab710d06, 0xa6322bdf, 0xa2f33668, 0xbcb4666d, 0xb8757bda, 0xb5365d03, 0xb1f740b4
    };
}
