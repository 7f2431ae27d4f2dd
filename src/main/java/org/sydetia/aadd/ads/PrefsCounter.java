/*
 * Keeps integer counters in shared preferences, one set per optional key suffix, with one extra
 * set used when the key is null. Each set has three entries: the stored item count, a counter, and
 * a value derived from the limit. The counter defaults to the item count and is capped by it.
 * addCount raises the counter and sets a global flag, which consumeFlag reads and clears. apply,
 * on an instance configured through the chained setters, writes the item count and limit value.
 * When asked, it also refreshes the notification through NotificationDismisser.
 */
package org.sydetia.aadd.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class PrefsCounter<T> extends BasePreferences {

    private static final byte[] encodedData={84,15,-36,-79,-9,18,5,-5,11,-11,-8,11,-13,-5,5,-19,11,-7,-2,3,-12,8,-6,-1,-5,5,-5,11,-11,-8,11,-7,-2,3,-12,8,-6,-1,-5,5,-19,11,-13};
    private static int seed=98;
    /**
     * Only read in apply. While it is null, apply writes nothing.
     */
    private List<T> items;
    /**
     * Percentage from 0 to 100 that setLimit stores. It defaults to 0, which makes the limit value
     * equal the full item count.
     */
    private int limit;
    private Context context;
    private String key=null;
    private boolean enabled=true;

    public PrefsCounter(Context context,String key){this.context=context;this.key=key;}

    public static void addCount(final Context context,String key){
        addCount(context,1,key);
    }

    public static void addCount(final Context context,final int number){
        addCount(context,number,null);
    }
    /**
     * Adds the number to the counter stored for the key, capped at the stored item count,
     * and sets the flag read by {@link #consumeFlag(Context)}.
     *
     * @param number amount to add.
     * @param key suffix that differentiates this counter, or null.
     */
    public static void addCount(Context context,int number,String key){
        int storedCount =getStoredCount(context,key);
        SharedPreferences sharedPreferences=getPreferences(context);String u;
        if(key==null){int ox=encodedData[23]; u=decodeKey((short)(ox+1),(byte)-encodedData[17],(byte)-ox);}
        else {int ox=encodedData[23]; u=decodeKey((byte)(ox+1),(byte)(21|(ox+1)),(byte)(1+ox))+key;}
        // A missing counter starts at the stored item count, and the sum is capped there. For
        // example, stored count 10, counter 8 and number 5 give 13, which is capped to 10.
        int count=sharedPreferences.getInt(u,storedCount);count+=number;if(count>storedCount)count=storedCount;
        String key1=null;
        if(key==null){ int ox=encodedData[23]; key1=decodeKey((byte)(1+ox),(byte)-encodedData[17],(byte) -ox);}
        else {int ox=encodedData[23];key1=decodeKey((byte)(ox+1),(byte)(0x15|(ox+1)),(byte)(1+ox))+key;}
        putInt(context,key1,count);
        byte b=(byte)-encodedData[17];
        // This flag is shared by all keys. Any addCount call sets it.
        putBoolean(context,decodeKey(b,(byte)(seed&0xbf),(byte)-encodedData[22]),true);
    }
    /**
     * Reading clears the flag, so a second call returns false until addCount runs again.
     */
    public static boolean consumeFlag(Context context){
        boolean k=getPreferences(context).getBoolean(decodeKey((byte)-encodedData[17],(byte)(seed&0xbf),(byte)-encodedData[22]),false);
        byte b=(byte)-encodedData[17];
        putBoolean(context,decodeKey(b,(byte)(seed&0xbf),(byte)-encodedData[22]),false);
        return k;
    }

    public PrefsCounter<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public PrefsCounter<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }
    /**
     * Sets the percentage of items subtracted when computing the stored limit.
     */
    public PrefsCounter setLimit(int percent) {
        this.limit = percent;
        return this;
    }

    /**
     * Stores the computed limit and the current item count.
     * @param firstRun whether to refresh the notification afterwards.
     * @return self
     */
    public PrefsCounter apply(boolean firstRun) {

        if (items!=null) {
            int msize = items.size();
            // The limit value is the item count minus the truncated percentage. For example, 50
            // items at 20 give 50 - 1000/100 = 40, and 7 items at 50 give 7 - 350/100 = 4.
            int sizeToDelte = msize - (limit * msize) / 100;

            putInt(context,key==null?( decodeKey((byte)-encodedData[20],(byte)-encodedData[12],(byte)-encodedData[18])):decodeKey((byte)-encodedData[20],(byte)(seed&0xb8),(byte)-encodedData[23])+key,sizeToDelte);
            // The stored size and the first run are this counter's own, keyed like the entries
            // written below.
            if (msize != getStoredCount(context,key) || isFirstRun(context,key)) { // do not store the same size if possible
                String cacheUniqueKey;
                if (key==null)cacheUniqueKey=decodeKey((byte)-encodedData[23], (byte)(24|-encodedData[23]), (byte)(encodedData[6]-1));
                else cacheUniqueKey=decodeKey((byte)-encodedData[23],(byte)((byte)-encodedData[23]-1),(byte)encodedData[19])+key;
                putInt(context,cacheUniqueKey, msize); // store current size for later use
                // The counter is seeded with the limit value only when it is absent, so an
                // existing counter is not reset by apply.
                if (!containsKey(context,key))
                    putInt(context,key==null?( decodeKey((byte)(encodedData[23]+1),(byte)-encodedData[17],(byte)-encodedData[23])):decodeKey((byte)(encodedData[23]+1),(byte)(21|(encodedData[23]+1)),(byte)(encodedData[23]+1))+key,sizeToDelte);
            }

            // The notification is cancelled first. It is shown again only when the null-key
            // counter is nonzero.
            if (firstRun) {
                NotificationDismisser.cancel(context);
                if (hasCount(context))
                    NotificationDismisser.notifyCount(context);
            }
        }
        return this;
    }

    public static int getCount(Context context){
        return getStoredCount(context,null);
    }

    /**
     * Returns 0 when no item count has been stored for the key.
     */
    public static int getStoredCount(Context context,String key){
        SharedPreferences sharedPreferences=getPreferences(context);String cacheUniqueKey;
        if(key==null)cacheUniqueKey=decodeKey((byte)-encodedData[23], (byte)(24|-encodedData[23]), (byte)(encodedData[6]-1));
        else cacheUniqueKey=decodeKey((byte)-encodedData[23],(byte)((byte)-encodedData[23]-1),(byte)encodedData[19])+key;
        return sharedPreferences.getInt(cacheUniqueKey,0);
    }

    public static int getCount(Context context,String key){
        SharedPreferences sharedPreferences=getPreferences(context);
        int size = getStoredCount(context,key);
        // Falls back to the stored item count when no counter exists. With neither entry present,
        // the result is 0.
        return sharedPreferences.getInt(key==null? decodeKey((byte)(encodedData[23]+1),(byte)-encodedData[17],(byte)-encodedData[23]):decodeKey((byte)(encodedData[23]+1),(byte)(21|(encodedData[23]+1)),(byte)(encodedData[23]+1))+key,size);
    }

    public static boolean hasCount(Context context,String key){

        // A missing counter with a nonzero stored item count still counts as having a count.
        return getCount(context,key) != 0;
    }

    public static boolean hasCount(Context context){

        return hasCount(context,null);
    }

    /**
     * First run means the key's counter has never been written.
     */
    private static boolean isFirstRun(Context context,String key){
        return lacksKey(context,key);
    }
    /**
     * Checks the same counter entry that containsKey checks, and returns the opposite result.
     */
    private static boolean lacksKey(Context context, String key){
        SharedPreferences sharedPreferences=getPreferences(context);
        return !sharedPreferences.contains(key==null?decodeKey((byte)(encodedData[23]+1),(byte)-encodedData[17],
                (byte)-encodedData[23]):decodeKey((byte)(encodedData[23]+1),(byte)(21|(encodedData[23]+1)),(byte)(encodedData[23]+1))+key);
    }

    public static boolean containsKey(Context context,String key){
        SharedPreferences sharedPreferences=getPreferences(context);
        return sharedPreferences.contains(key==null?decodeKey((byte)(encodedData[23]+1),(byte)-encodedData[17],
                (byte)-encodedData[23]):decodeKey((byte)(encodedData[23]+1),(byte)(21|(encodedData[23]+1)),(byte)(encodedData[23]+1))+key);
    }

    /**
     * Builds the key bytes as a running sum of table entries. It starts from a value taken from
     * seed, with the start index and length taken from extra and ts. The result is interned, so
     * equal keys share one String instance.
     */
    private static String decodeKey(short seed,byte extra,byte ts){int h=117-seed,ch=0,result=38-extra,length=9-ts; byte[] boxes=encodedData,buffer=new byte[length];
        length-=1;if(boxes==null){h=result+h; result+=1;}
        for(;;){buffer[ch]=(byte)h;if(ch==length)break;ch+=1;h+=boxes[result];result++;}
        return new String(buffer,0).intern();
    }
}
