package parcels

import android.os.Parcel
import android.os.Parcelable
import com.example.downloader.ui.tabs.Tab

/**
 * Reads a Tab back in the order Tab.writeToParcel writes it: an id flag (and id), then pageUrl,
 * pageLogoUrl, isSelected, thumbnailPath and isIncognito. kind is the creator's number in the app.
 */
class TabCreator(val kind: Int) : Parcelable.Creator<Tab> {
    override fun createFromParcel(parcel: Parcel) = Tab(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun newArray(size: Int) = arrayOfNulls<Tab>(size)
}
