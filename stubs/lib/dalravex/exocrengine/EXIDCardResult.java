// Stand-in for the card-recognition SDK's EXIDCardResult (SDK not served): the text read from an ID card; the stand-in reads none, so all fields are empty.
package dalravex.exocrengine;

import android.os.Parcel;
import android.os.Parcelable;

public class EXIDCardResult implements Parcelable {

    // 正面
    public String name = "";
    public String sex = "";
    public String nation = "";
    public String birth = "";
    public String address = "";
    public String cardnum = "";
    // 反面
    public String office = "";
    public String validdate = "";

    public EXIDCardResult() {
    }

    private EXIDCardResult(Parcel in) {
        name = in.readString();
        sex = in.readString();
        nation = in.readString();
        birth = in.readString();
        address = in.readString();
        cardnum = in.readString();
        office = in.readString();
        validdate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(nation);
        dest.writeString(birth);
        dest.writeString(address);
        dest.writeString(cardnum);
        dest.writeString(office);
        dest.writeString(validdate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EXIDCardResult> CREATOR = new Creator<EXIDCardResult>() {
        @Override
        public EXIDCardResult createFromParcel(Parcel in) {
            return new EXIDCardResult(in);
        }

        @Override
        public EXIDCardResult[] newArray(int size) {
            return new EXIDCardResult[size];
        }
    };
}
