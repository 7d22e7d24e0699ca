/*
 * Decrypts serialized category data shipped in the app's assets and serves it to the status
 * screens. The singleton reads the "indexmap" asset once when it is constructed. That asset
 * becomes catFileMap, which maps each category name to a metadata array: element 0 is returned as
 * a count, and element 1 names the asset that holds the category's statuses. The constructor also
 * caches the sorted category names. getStatusForCategory decrypts that per-category asset on every
 * call, and getStatusPreviewForCategory filters the result by a case-insensitive substring. Both
 * readers use the same DES key from getbyte() and discard the first object of each stream.
 */
package glorious.dpvideo.status.Status;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class FacebookStatusHelper {
    private static FacebookStatusHelper SINGLE_INSTANCE = null;
    private Context context = null;
    /**
     * Filled only by loadMap; it stays null if loading failed, and every lookup method below then
     * throws.
     */
    private Map<String, String[]> catFileMap = null;
    private String[] statusCategoryNames = null;

    private FacebookStatusHelper(Context ctx) {
        this.context = ctx;
        loadMap();
    }

    /**
     * The Context given on the first call is kept for all later asset reads; contexts passed later
     * are ignored.
     */
    public static FacebookStatusHelper getInstance(Context ctx) {
        if (SINGLE_INSTANCE == null) {
            SINGLE_INSTANCE = new FacebookStatusHelper(ctx);
        }
        return SINGLE_INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private void loadMap() {
        ObjectInputStream objectinputstream;
        try {
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            // DESKeySpec uses only the first 8 bytes of getbyte(), so only those bytes form the
            // key.
            SecretKey sk = skf.generateSecret(new DESKeySpec(getbyte()));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, sk);
            objectinputstream = new ObjectInputStream(new CipherInputStream(
                    context.getAssets().open("indexmap"), cipher));
            // the first object in the stream is skipped
            objectinputstream.readObject();
            // The second object in the stream is the category map. Its keys go through a TreeSet,
            // so statusCategoryNames is in natural String order, where uppercase sorts before
            // lowercase: "Sad", "Love" and "attitude" become Love, Sad, attitude.
            catFileMap = (Map<String, String[]>) objectinputstream.readObject();
            TreeSet<String> keys = new TreeSet<String>();
            keys.addAll(catFileMap.keySet());
            statusCategoryNames = new String[keys.size()];
            statusCategoryNames = keys.toArray(statusCategoryNames);
            objectinputstream.close();
        } catch (StreamCorruptedException e) {
            // Every failure is only printed, which leaves catFileMap and statusCategoryNames as
            // they were, null on the first load.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns element 0 of the category's metadata. An unknown name gets null from the map, and
     * the array access then throws.
     */
    public String getJokeCountForCategory(String statuscategoryname) {
        String[] meta  = catFileMap.get(statuscategoryname);
        return meta[0];
    }

    public String[] getStatusCategoryNames() {
        return statusCategoryNames;
    }

    @SuppressWarnings("unchecked")
    public List<String> getStatusForCategory(String category) {
        List<String> status = null;
        ObjectInputStream objectinputstream;
        String[] meta  = catFileMap.get(category);
        String  statuscategory = meta[1];
        try {
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey sk = skf.generateSecret(new DESKeySpec(getbyte()));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, sk);
            objectinputstream = new ObjectInputStream(new CipherInputStream(
                    context.getAssets().open(statuscategory), cipher));
            // the first object in the stream is skipped
            objectinputstream.readObject();
            status = (List<String>) objectinputstream.readObject();
            objectinputstream.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return status;
    }

    public List<FacebookStatusPreview> getStatusPreviewForCategory(String category, String like) {
        String listern = like.toLowerCase();
        List<String> status = getStatusForCategory(category);
        ArrayList<FacebookStatusPreview> previews = new ArrayList<FacebookStatusPreview>();
        int index = 0;
        int position = 0;
        for (String myjoke : status) {
            // A blank filter never updates position, which stays 0, so every status passes. The
            // trim only decides whether to search; the search itself uses the untrimmed
            // lower-cased filter.
            if(listern.trim().length() > 0) {
                position = myjoke.toLowerCase().indexOf(listern);
            }
            if (position != -1) {
                FacebookStatusPreview preview = new FacebookStatusPreview();
                preview.setStatusText(myjoke);
                preview.setStatusIndex(index);
                previews.add(preview);
            }
            // Counts every status, matched or not, so a preview's index always points into the
            // unfiltered list that the displayer pages through.
            index++;
        }
        return previews;
    }

    /**
     * The key bytes come from a fixed string in the platform default charset. Any change to this
     * string stops the existing assets from decrypting.
     */
    public byte[] getbyte(){
        String encryptionext = "com.ani.apps.texts.facebook.statuses";
        byte[]  getbyteString   = encryptionext.getBytes();
        return getbyteString;
    }
}
