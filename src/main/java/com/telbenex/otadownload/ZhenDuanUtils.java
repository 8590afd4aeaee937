/*
 * Loads encrypted line-based lookup tables into static caches and looks up text in them, with
 * helpers for copying assets to external storage, building directories, checking the network and
 * formatting numbers as hex. The redXxx methods other than redBin reset their own static list when
 * it is null or empty and pass it to a shared reader. That reader decrypts a file with
 * AES256JNCryptorInputStream and adds lines until the end of the stream or the first empty line.
 * Once a list holds lines, later calls return it without reading. The toHexString family turns
 * numeric ids into the key text at the start of a table line, finds that line and returns the text
 * after the separator. doCopy relies on mkdirs, which relies on getSDPath, so copying needs
 * mounted external storage.
 */
package com.telbenex.otadownload;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.telbenex.otadownload.activitys.ShengChanTestActivity;
import com.telbenex.otadownload.zhenduan.BinarySearch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cryptonode.jncryptor.AES256JNCryptorInputStream;

public class ZhenDuanUtils {
    /**
     * Per-table caches filled by the redXxx loaders. An empty list counts as not loaded, so a
     * failed or empty read is tried again on the next call.
     */
    public static ArrayList<String> tcodeehcnbin;
    public static ArrayList<String> expresslistbin;
    /**
     * Shared by redBin, redBin2 and redBinLine. Whichever of them fills it first decides its
     * content, and the others then return it or skip reading.
     */
    public static ArrayList<String> listcon;
    public static ArrayList<String> commandbin;
    public static ArrayList<String> expresslistbin2;
    public static ArrayList<String> adcspdata;
    public static ArrayList<String> functiondata;
    public static ArrayList<String> dtcclass;
    public static ArrayList<String> oldcodeadata;
    public static ArrayList<String> vehicleadata;
    public static ArrayList<String> todescnbin;
    public static ArrayList<String> todecnbin;
    /**
     * Filled by both redCbsTextBin and redCbsTextObdBin, so once one has loaded it the other
     * returns those same lines whatever key it is given.
     */
    public static ArrayList<String> cbstextbin;
    public static ArrayList<String> dstreambin;
    public static ArrayList<String> cbscommandbin;
    public static ArrayList<String> cbsstreambin;


    /**
     * Copies every asset under each named asset directory into the matching subdirectory of toDir,
     * skipping files that already exist so repeated calls do not overwrite them. An empty
     * directory name means the asset root, so the child is opened by its bare name. A failure on
     * one file is printed and the loop moves on, while an IOException from listing the assets
     * leaves the method.
     */
    public static void doCopy(Context context,String[] fromFiles, String toDir) throws IOException {
        for (String asset_childpaths:fromFiles){
            for (String asset_childpath:context.getAssets().list(asset_childpaths)) {
                String tobefile = toDir + File.separator +asset_childpaths+File.separator+asset_childpath;
                String asset_childpath2=asset_childpaths+File.separator+asset_childpath;
                if (asset_childpaths.equals("")){
                    asset_childpath2=asset_childpath;
                }
                // Target directories are created through mkdirs, so a toDir outside the storage
                // root is placed under it, and the file goes into the directory it made.
                tobefile = mkdirs(toDir+File.separator+asset_childpaths) + File.separator + asset_childpath;//建立目标目录
                if (new File(tobefile).exists()){//如果文件存在则不拷贝
                    continue;
                }else {
                    try {
                        InputStream in = context.getAssets().open(asset_childpath2);
                        OutputStream os = new FileOutputStream(tobefile);
                        // copyAndClose closes both streams even when the copy throws.
                        copyAndClose(context, in, os);
                    }catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Returns the external storage root as a string only when its state is MEDIA_MOUNTED; mkdirs
     * and makedir both build their paths from it.
     */
    public static String getSDPath( )
    {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState( ).equals( android.os.Environment.MEDIA_MOUNTED );
        if(sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory( );//获取根目录
        }
        // null when the storage is not mounted
        return sdDir == null ? null : sdDir.toString();
    }

    public interface OnWheelViewClick {
        /**
         * wheelview的点击响应事件
         */
        void onClick(View view, int itemID);
    }

    /**
     * Returns listcon as it is when it already has lines; otherwise fills it from the encrypted
     * file at path key through redBinCommonLine.
     */
    public static ArrayList redBinLine(Context context, String key) {
        if (listcon == null || listcon.isEmpty()) {
            listcon = new ArrayList<>();
        } else {
            return listcon;
        }
        return redBinCommonLine(listcon, context, key);
    }

    /**
     * Reads the encrypted file at path key into list line by line as UTF-8, decrypting with the
     * password from ShengChanTestActivity, and stops at the first empty line. context is not used,
     * and a list that already has lines is returned untouched. Exceptions are printed, and any
     * lines added before the failure stay in the list.
     */
    public static ArrayList redBinCommonLine(ArrayList<String> list, Context context, String key) {
        if (list == null || list.isEmpty()) {
            try {
                FileInputStream fis = new FileInputStream(key); // 路径包含文件名
                InputStream is2 = new AES256JNCryptorInputStream(fis, ShengChanTestActivity.Companion.getSb3().toCharArray());
                InputStreamReader inputStreamReader = new InputStreamReader(is2, "utf-8");
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    if (line.isEmpty()) break;
                    list.add(line);
                }
                is2.close();
                fis.close();
                bufReader.close();
                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns true only with a non-null context and an active network that reports both
     * isConnected and the CONNECTED state; no active network gives false.
     */
    public static boolean isNetConnection(Context mContext) {
        if (null == mContext) {
            return false;
        }

        boolean isConnected = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (null != mNetworkInfo) {
            if (mNetworkInfo.isConnected()) {
                if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    /**
     * Makes sure a directory exists under external storage and returns its absolute path, or null
     * when storage is not mounted or creation fails. A path that does not contain the storage root
     * gets the root prefixed, with a slash added unless the path starts with one: with root /sd,
     * "data/x" becomes /sd/data/x.
     */
    public static String mkdirs(String path) {
        String sddir = getSDPath();
        if (sddir == null) {
            return null;
        }
        if (path.indexOf(getSDPath()) == -1) { //不包含根目录的路径
            path = sddir + (path.indexOf("/") == 0 ? "" : "/") + path;
        }

        File dirs = new File(path);
        if (!dirs.exists()) { //如果不存在
            // An existing directory is returned as built; otherwise the path that makedir returns
            // replaces it.
            String success_path = makedir(path);//创建目录
            if (success_path == null) {
                return null;
            }
            path = success_path;
        }
        return path;
    }

    /**
     * 参数为完整的根目录路径  必须是绝对路径
     * 然后依次创建子目录
     */
    private static String makedir(String dirpath) {
        // Removes every occurrence of the storage root, then walks the remaining segments,
        // appending each to the root and creating it if missing. Empty segments from leading or
        // doubled slashes are skipped. For /sd/a//b it checks /sd/a and then /sd/a/b and returns
        // /sd/a/b, or returns null as soon as a mkdirs call fails.
        String sddir = getSDPath();
        dirpath = dirpath.replace(sddir, "");
        String[] paths = dirpath.split("/");
        StringBuffer dirs = new StringBuffer(sddir);
        for (String path : paths) {
            if ("".equals(path)) continue;
            if (path.equals(sddir)) continue;
            dirs.append("/").append(path);
            File dir = new File(dirs.toString());
            if (!dir.exists()) {
                boolean ismk = dir.mkdirs();
                if (!ismk) { //不成功
                    return null;
                }
            }
        }
        return dirs.toString();
    }

    /**
     * Closes the stream if it is non-null and prints any IOException instead of throwing it, so a
     * caller's finally block does not replace the original exception.
     */
    private static void closeQuietly(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Input-stream counterpart of the method above, with the same null check and printed
     * IOException.
     */
    private static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * copy + close
     *
     * @throws Exception
     */
    public static void copyAndClose(Context context,InputStream input, OutputStream output) throws Exception {
        // The finally block closes both streams whether or not copy succeeds; an exception from
        // copy still reaches the caller.
        try {
            copy(context,input, output);
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * 复制流
     *
     * @throws Exception
     */
    public static void copy(Context context,InputStream input, OutputStream output) throws Exception {
        final byte[] buffer = new byte[1024];
        int len = 0;
        InputStream is = context.getAssets().open("konabc.bin");
        StringBuffer sbs = new StringBuffer();
        while ((len = is.read(buffer)) != -1) {
            String aa = new String(buffer, 0, len, "utf-8");
            sbs.append(aa);
        }
        is.close();

        // Moves the input to the output in 1024-byte chunks, writing only the count each read
        // returned, so the last partial chunk is not padded. Both streams are closed here as well
        // as by copyAndClose.
        len = 0;
        byte[] buffer2 = new byte[1024];
        while ((len = input.read(buffer2)) != -1) {
            output.write(buffer2, 0, len);
        }
        output.close();
        input.close();
    }


    /**
     * Loads the asset named key into listcon, decrypting it with the password from getAbcFromText,
     * and always returns an empty string, so the result is visible only through listcon. Nothing
     * is read when listcon already has lines.
     */
    public static String redBin(Context context, String key) {
        if (listcon != null && !listcon.isEmpty()) {
            return "";
        }
        AssetManager assetManager = context.getResources().getAssets();
        try {
            String str2 = getAbcFromText(context);
            InputStream is = assetManager.open(key);
            InputStream is2 = new AES256JNCryptorInputStream(is, str2.toCharArray());
            InputStreamReader inputStreamReader = new InputStreamReader(is2, "utf-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            // A fresh list is created only after the asset and the decrypting stream have opened,
            // so a failure to open leaves listcon as it was.
            listcon = new ArrayList<>();
            long t2=System.currentTimeMillis();;
            // Reading stops at the end of the stream or at the first empty line; lines after a
            // blank one are never loaded.
            while ((line = bufReader.readLine()) != null) {
                if (line.isEmpty()) break;
                listcon.add(line);
            }
            long t3=System.currentTimeMillis();
            Log.i("data","time="+(t3-t2));
            is2.close();
            is.close();
            bufReader.close();
            inputStreamReader.close();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same caching as redBinLine, but loads through redBinCommon, which also logs the read time.
     */
    public static ArrayList<String> redBin2(Context context, String key) {
        if (listcon == null || listcon.isEmpty()) {
            listcon = new ArrayList<>();
        } else {
            return listcon;
        }
        return redBinCommon(listcon, context, key);
    }

    /**
     * Returns the cached list without reading when context or key is null; otherwise redBinCommon
     * loads it only if it is still empty.
     */
    public static ArrayList<String> redExpressBin(Context context, String key) {
        if (expresslistbin == null || expresslistbin.isEmpty()) {
            expresslistbin = new ArrayList<>();
        }
        if (context == null || key == null) return expresslistbin;
        return redBinCommon(expresslistbin, context, key);
    }

    /**
     * Same null guard and caching as redExpressBin, applied to commandbin.
     */
    public static ArrayList<String> redCommandBin(Context context, String key) {
        if (commandbin == null || commandbin.isEmpty()) {
            commandbin = new ArrayList<>();
        }
        if (context == null || key == null) return commandbin;
        return redBinCommon(commandbin, context, key);
    }

    /**
     * Same null guard and caching as redExpressBin, applied to cbscommandbin.
     */
    public static ArrayList<String> redCbsCommandBin(Context context, String key) {
        if (cbscommandbin == null || cbscommandbin.isEmpty()) {
            cbscommandbin = new ArrayList<>();
        }
        if (context == null || key == null) return cbscommandbin;
        return redBinCommon(cbscommandbin, context, key);
    }

    /**
     * Unlike redExpressBin there is no null guard here. A null key makes FileInputStream throw
     * inside redBinCommon, which prints the exception and returns the empty list.
     */
    public static ArrayList<String> redTextCodeBin(Context context, String key) {
        if (todecnbin == null || todecnbin.isEmpty()) {
            todecnbin = new ArrayList<>();
        }
        return redBinCommon(todecnbin, context, key);
    }

    public static ArrayList<String> redTextEHBin(Context context, String key) {
        if (tcodeehcnbin == null || tcodeehcnbin.isEmpty()) {
            tcodeehcnbin = new ArrayList<>();
        }
        return redBinCommon(tcodeehcnbin, context, key);
    }

    public static ArrayList<String> redExpreesBin2(Context context, String key) {
        if (expresslistbin2 == null || expresslistbin2.isEmpty()) {
            expresslistbin2 = new ArrayList<>();
        }
        return redBinCommon(expresslistbin2, context, key);
    }

    public static ArrayList<String> redActespeDataBin(Context context, String key) {
        if (adcspdata == null || adcspdata.isEmpty()) {
            adcspdata = new ArrayList<>();
        }
        return redBinCommon(adcspdata, context, key);
    }

    public static ArrayList<String> redDtcClassBin(Context context, String key) {
        if (dtcclass == null || dtcclass.isEmpty()) {
            dtcclass = new ArrayList<>();
        }
        return redBinCommon(dtcclass, context, key);
    }

    public static ArrayList<String> redOldcodeaBin(Context context, String key) {
        if (oldcodeadata == null || oldcodeadata.isEmpty()) {
            oldcodeadata = new ArrayList<>();
        }
        return redBinCommon(oldcodeadata, context, key);
    }

    public static ArrayList<String> redFunctionDataBin(Context context, String key) {
        if (functiondata == null || functiondata.isEmpty()) {
            functiondata = new ArrayList<>();
        }
        return redBinCommon(functiondata, context, key);
    }

    public static ArrayList<String> redVehicleSysDataBin(Context context, String key) {
        if (vehicleadata == null || vehicleadata.isEmpty()) {
            vehicleadata = new ArrayList<>();
        }
        return redBinCommon(vehicleadata, context, key);
    }


    public static ArrayList<String> redTextCodesBin(Context context, String key) {
        if (todescnbin == null || todescnbin.isEmpty()) {
            todescnbin = new ArrayList<>();
        }
        return redBinCommon(todescnbin, context, key);
    }

    public static ArrayList<String> redCbsTextBin(Context context, String key) {
        if (cbstextbin == null || cbstextbin.isEmpty()) {
            cbstextbin = new ArrayList<>();
        }
        return redBinCommon(cbstextbin, context, key);
    }

    /**
     * Same load as redCbsTextBin, except that it goes through redBinCommonLine, which logs no read
     * time.
     */
    public static ArrayList<String> redCbsTextObdBin(Context context, String key) {
        if (cbstextbin == null || cbstextbin.isEmpty()) {
            cbstextbin = new ArrayList<>();
        }
        return redBinCommonLine(cbstextbin, context, key);
    }

    public static ArrayList<String> redDstreamBin(Context context, String key) {
        if (dstreambin == null || dstreambin.isEmpty()) {
            dstreambin = new ArrayList<>();
        }
        return redBinCommon(dstreambin, context, key);
    }

    public static ArrayList<String> redCbsDstreamBin(Context context, String key) {
        if (cbsstreambin == null || cbsstreambin.isEmpty()) {
            cbsstreambin = new ArrayList<>();
        }
        return redBinCommon(cbsstreambin, context, key);
    }


    /**
     * Same read as redBinCommonLine, plus a log of the milliseconds spent reading the lines.
     */
    public static ArrayList<String> redBinCommon(ArrayList<String> list, Context context, String key) {
        if (list == null || list.isEmpty()) {
            try {
                FileInputStream fis = new FileInputStream(key); // 路径包含文件名
                InputStream is2 = new AES256JNCryptorInputStream(fis, ShengChanTestActivity.Companion.getSb3().toCharArray());
                InputStreamReader inputStreamReader = new InputStreamReader(is2, "utf-8");
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                String line = "";
                long t2=System.currentTimeMillis();;
                while ((line = bufReader.readLine()) != null) {
                    if (line.isEmpty()) break;
                    list.add(line);
                }
                long t3=System.currentTimeMillis();;
                Log.i("data","t3-t2="+(t3-t2));
                is2.close();
                fis.close();
                bufReader.close();
                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * Reads the whole konabc.bin asset as UTF-8 text and joins four slices of it into a
     * 32-character password (6+6+8+12): characters 4-9, 12-17, 24-31 and 36-47. The asset must
     * hold at least 48 characters, or substring throws StringIndexOutOfBoundsException.
     */
    public static String getAbcFromText(Context context) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        InputStream is = context.getResources().getAssets().open("konabc.bin");
        StringBuffer sbs = new StringBuffer();
        while ((len = is.read(buffer)) != -1) {
            String aa = new String(buffer, 0, len, "utf-8");
            sbs.append(aa);
        }
        String str = sbs.toString();
        String str2 = str.substring(4, 10) + str.substring(12, 18) + str.substring(24, 32) + str.substring(36, 48);
        is.close();
        return str2;
    }

    /**
     * Looks up each id in datas, whose lines hold a key, a comma and tab, then text, and returns
     * the texts in id order. The key comes from toHexString2, so id 0x1A2B is searched as
     * 0x00,0x1a,0x2b, and a non-negative search result is used as the line index. Literal
     * backslash-n pairs become newlines, and one pair of quotes is removed only when the text both
     * starts and ends with one. Ids that are not found leave null in their slot; null or empty
     * datas returns null.
     */
    public static String[] toHexString(List<String> datas, Long... ids) {
        if (datas == null || datas.size() == 0) return null;
        String[] content = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            int kkk = BinarySearch.binarySearch(datas, toHexString2(ids[i]));
            Log.i("data","kkk="+kkk);
            if (kkk >= 0) {
                String str = datas.get(kkk).split(",\t")[1];
                str = str.replace("\\n", "\n");
                if (str.startsWith("\"") && str.endsWith("\"")) {
                    content[i] = str.substring(1, str.length() - 1);
                } else {
                    content[i] = str;
                }
                Log.i("data","time2="+str);
            }
        }
        Log.i("data","kkk="+content.length);
        return content;
    }

    /**
     * Treats each id as a direct index into datas instead of searching. 0xFEF0 yields a fixed
     * name; any other id reads the field after the first tab of that line, removes every quote and
     * turns backslash-n into newlines. An id beyond int range makes Integer.valueOf throw
     * NumberFormatException, and an index outside the list throws IndexOutOfBoundsException.
     */
    public static String[] toHexStringObdLine(List<String> datas, Long... ids) {
        if (datas == null || datas.size() == 0) return null;
        String[] content = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            int kkk =Integer.valueOf(ids[i].toString());;
            if (kkk ==0xFEF0) {
                content[i]="PEUGEOT";
            }else {
                String[] split = datas.get(kkk).split("\t");
                content[i]=split[1].replace("\"","");
                content[i] = content[i].replace("\\n", "\n");
            }
        }
        return content;
    }

    /**
     * Same search as toHexString, but it strips every double quote from the text rather than only
     * an enclosing pair, and it logs nothing.
     */
    public static String[] toHexStringObd(List<String> datas, Long... ids) {
        if (datas == null || datas.size() == 0) return null;
        String[] content = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            int kkk = BinarySearch.binarySearch(datas, toHexString2(ids[i]));
            if (kkk >= 0) {
                content[i] = datas.get(kkk).split(",\t")[1];
                content[i]=content[i].replace("\"","");
                content[i] = content[i].replace("\\n", "\n");

            }
        }
        return content;
    }

    /**
     * Formats the low 32 bits of i as three comma-separated 0x byte fields in lowercase hex,
     * matching the keys at the start of table lines. Up to six hex digits are zero-padded, so 5
     * gives 0x00,0x00,0x05 and 0x1A2B gives 0x00,0x1a,0x2b. With seven digits the first digit is
     * dropped, and with eight the first two, so only the low three bytes remain: 0x1234567 gives
     * 0x23,0x45,0x67. A negative i has eight digits and is handled the same way.
     */
    private static String toHexString2(long i) {
        StringBuilder result = new StringBuilder();
        String hexStr = Integer.toHexString((int) i);
        if (hexStr.length() == 1) {
            result.append("0x00,0x00,0x0");
            result.append(hexStr);
        } else if (hexStr.length() == 2) {
            result.append("0x00,0x00,0x");
            result.append(hexStr);
        } else if (hexStr.length() == 3) {
            result.append("0x00,0x0");
            result.append(hexStr.substring(0, 1) + ",0x");
            result.append(hexStr.substring(1));
        } else if (hexStr.length() == 4) {
            result.append("0x00,0x");
            result.append(hexStr.substring(0, 2) + ",0x");
            result.append(hexStr.substring(2, 4));
        } else if (hexStr.length() == 5) {
            result.append("0x0");
            result.append(hexStr.substring(0, 1) + ",0x");
            result.append(hexStr.substring(1, 3) + ",0x");
            result.append(hexStr.substring(3));
        } else if (hexStr.length() == 6) {
            result.append("0x");
            result.append(hexStr.substring(0, 2) + ",0x");
            result.append(hexStr.substring(2, 4) + ",0x");
            result.append(hexStr.substring(4));
        } else if (hexStr.length() == 7) {
            result.append("0x");
            result.append(hexStr.substring(1, 3) + ",0x");
            result.append(hexStr.substring(3, 5) + ",0x");
            result.append(hexStr.substring(5));
        } else if (hexStr.length() == 8) {
            result.append("0x");
            result.append(hexStr.substring(2, 4) + ",0x");
            result.append(hexStr.substring(4, 6) + ",0x");
            result.append(hexStr.substring(6));
        }
        return result.toString();
    }


    /**
     * Writes the low 32 bits of i as four comma-separated two-digit lowercase hex bytes with no 0x
     * prefix, zero-padded on the left. 0 gives 00,00,00,00, 0x1A2B gives 00,00,1a,2b and 0x1234567
     * gives 01,23,45,67. Unlike toHexString2, it keeps the top byte for seven and eight digits.
     */
    public static String toHexStringCode(long i) {
        StringBuilder result = new StringBuilder();
        String hexStr = Integer.toHexString((int) i);
        if (hexStr.length() == 1) {
            result.append("00,00,00,0");
            result.append(hexStr);
        } else if (hexStr.length() == 2) {
            result.append("00,00,00,");
            result.append(hexStr);
        } else if (hexStr.length() == 3) {
            result.append("00,00,0");
            result.append(hexStr.substring(0, 1) + ",");
            result.append(hexStr.substring(1));
        } else if (hexStr.length() == 4) {
            result.append("00,00,");
            result.append(hexStr.substring(0, 2) + ",");
            result.append(hexStr.substring(2, 4));
        } else if (hexStr.length() == 5) {
            result.append("00,0");
            result.append(hexStr.substring(0, 1) + ",");
            result.append(hexStr.substring(1, 3) + ",");
            result.append(hexStr.substring(3));
        } else if (hexStr.length() == 6) {
            result.append("00,");
            result.append(hexStr.substring(0, 2) + ",");
            result.append(hexStr.substring(2, 4) + ",");
            result.append(hexStr.substring(4));
        } else if (hexStr.length() == 7) {
            result.append("0");
            result.append(hexStr.substring(0, 1) + ",");
            result.append(hexStr.substring(1, 3) + ",");
            result.append(hexStr.substring(3, 5) + ",");
            result.append(hexStr.substring(5));
        } else if (hexStr.length() == 8) {
            result.append(hexStr.substring(0, 2) + ",");
            result.append(hexStr.substring(2, 4) + ",");
            result.append(hexStr.substring(4, 6) + ",");
            result.append(hexStr.substring(6));
        }
        return result.toString();
    }

    /**
     * Pads a single hex digit with a leading zero and leaves longer values unchanged, so 5 gives
     * 05, 0xAB gives ab and 0x1A2 gives 1a2.
     */
    public static String toHexStringCodeLiangwei(long i){
        StringBuilder result = new StringBuilder();
        String hexStr = Integer.toHexString((int) i);
        if (hexStr.length() == 1) {
            result.append("0");
            result.append(hexStr);
        } else {
            result.append(hexStr);
        }
        return result.toString();
    }

    /**
     * 从asset中读取json数据
     */

    public static String getJson(Context context, String s){
        // Joins the asset's lines with no separator, so line breaks are lost. An IOException is
        // printed, and the text read so far, possibly empty, is returned.
        StringBuffer stringBuffer= new StringBuffer();
        try {
            AssetManager asset = context.getAssets();
            BufferedReader reader=new BufferedReader(new InputStreamReader(asset.open(s)));
            String line;
            while ((line=reader.readLine())!=null){
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }


    /**
     * Counts non-overlapping matches of findText read as a regular expression, so characters such
     * as . or ( keep their regex meaning. "aaaa" with "aa" gives 2, and an invalid pattern throws
     * PatternSyntaxException.
     */
    public static int appearNumber(String srcText, String findText) {
        int count = 0;
        Pattern p = Pattern.compile(findText);
        Matcher m = p.matcher(srcText);
        while (m.find()) {
            count++;
        }
        return count;
    }

}
