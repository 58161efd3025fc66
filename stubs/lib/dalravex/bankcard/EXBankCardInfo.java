// Stand-in for the card-recognition SDK's EXBankCardInfo (SDK not served): the number read from a bank card; the stand-in reads none, so it is empty.
package dalravex.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

public class EXBankCardInfo implements Parcelable {

    public String strNumbers = "";

    public EXBankCardInfo() {
    }

    private EXBankCardInfo(Parcel in) {
        strNumbers = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strNumbers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EXBankCardInfo> CREATOR = new Creator<EXBankCardInfo>() {
        @Override
        public EXBankCardInfo createFromParcel(Parcel in) {
            return new EXBankCardInfo(in);
        }

        @Override
        public EXBankCardInfo[] newArray(int size) {
            return new EXBankCardInfo[size];
        }
    };
}
