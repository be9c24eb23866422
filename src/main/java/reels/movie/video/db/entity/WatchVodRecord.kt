/*
 * Room row for a watched title that also stores the line and episode last chosen. It is keyed only
 * by vodId, so the table holds at most one record per title. It is Parcelable as well, and the
 * constructor and writeToParcel must keep the same field order.
 */
package reels.movie.video.db.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "watch_vod_record")
class WatchVodRecord() : Parcelable {
    var vodPic = "" //影视图片

    //影视名称
    var vodName = ""

    //影视得分
    var vodScore = ""

    //线路
    var vodLineName = ""

    /**
     * Episode label saved alongside vodLineName.
     */
    var vodEpisodeName = ""

    //影视id
    @PrimaryKey
    var vodId: Long = 0

    //创建时间
    var createTime: Long = 0

    /**
     * Excluded from the table but written to the Parcel, so a selection state is kept across
     * parceling only.
     */
    @Ignore
    var isCheck: Boolean = false

    var reel = 0

    /**
     * vodLineName and vodEpisodeName sit between vodScore and createTime here and in
     * writeToParcel. Adding a field means inserting it at the same position in both places.
     */
    constructor(parcel: Parcel) : this() {
        vodId = parcel.readLong()
        vodPic = parcel.readString()!!
        vodName = parcel.readString()!!
        vodScore = parcel.readString()!!
        vodLineName = parcel.readString()!!
        vodEpisodeName = parcel.readString()!!
        createTime = parcel.readLong()
        isCheck = parcel.readByte() != 0.toByte()
        reel = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(vodId)
        parcel.writeString(vodPic)
        parcel.writeString(vodName)
        parcel.writeString(vodScore)
        parcel.writeString(vodLineName)
        parcel.writeString(vodEpisodeName)
        parcel.writeLong(createTime)
        parcel.writeByte(if (isCheck) 1 else 0)
        parcel.writeInt(reel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchVodRecord> {
        override fun createFromParcel(parcel: Parcel): WatchVodRecord {
            return WatchVodRecord(parcel)
        }

        override fun newArray(size: Int): Array<WatchVodRecord?> {
            return arrayOfNulls(size)
        }
    }


}
