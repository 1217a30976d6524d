/*
 * Static helpers whose working part reports whether the device has a connected active network,
 * using the connectivity system service.
 */
package com.melvavel.perfectsmash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonCoreUtil {

    public static void startShareFB(String title,String content){


    }

    public static void startShareMessenger(String imagePath,String imageName,String url,String title){


    }

    public static void googleQueryInventoryAsync(String strUrl,String[] productName){


    }

    public static void googlePayUtil(String goods,String body){


    }

    /**
     * Returns true only when the context, the connectivity service and the active network all
     * exist and the network reports connected; a null at any step gives false instead of an
     * exception.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo network = cm.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

}
