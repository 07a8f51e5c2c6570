/*
 * Holds one stock record as nine boxed fields behind getters and setters, and turns it into a
 * Parcel and back. writeToParcel writes every field with writeValue in a fixed order. The private
 * Parcel constructor, reached only through CREATOR, reads them back with readValue in that same
 * order. writeValue tags each value with its type, which is what lets a boxed field go through as
 * either a value or null.
 */
package com.dorsabex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the MobileStocks table. Parcelable so that the editor screen can pass it in an
 * Intent extra; every field, nulls included, survives the trip.
 */
public class MobileStock implements Parcelable {

    /**
     * Boxed types are used throughout, so every field can hold null when a value is unknown.
     */
    private Long _id;
    private String DetailID;
    private String ASNo;
    private String ASName;
    private String Name;
    private Long SeqNo;
    private Float StockQty;
    private Float Quantity;
    private String CodeNo;

    public MobileStock() {
    }

    private MobileStock(Parcel in) {
        // readValue takes a class loader to rebuild the values; this class's own loader is passed
        // for all nine reads.
        ClassLoader loader = MobileStock.class.getClassLoader();
        // The reads must follow writeToParcel's order exactly, because a Parcel holds no field
        // names. Reordering either side shifts every later value into the wrong field, where its
        // cast fails.
        _id = (Long) in.readValue(loader);
        DetailID = (String) in.readValue(loader);
        ASNo = (String) in.readValue(loader);
        ASName = (String) in.readValue(loader);
        Name = (String) in.readValue(loader);
        SeqNo = (Long) in.readValue(loader);
        StockQty = (Float) in.readValue(loader);
        Quantity = (Float) in.readValue(loader);
        CodeNo = (String) in.readValue(loader);
    }

    public Long getid() { return _id; }
    public void setid(Long _id) { this._id = _id; }

    public String getDetailID() { return DetailID; }
    public void setDetailID(String DetailID) { this.DetailID = DetailID; }

    public String getASNo() { return ASNo; }
    public void setASNo(String ASNo) { this.ASNo = ASNo; }

    public String getASName() { return ASName; }
    public void setASName(String ASName) { this.ASName = ASName; }

    public String getName() { return Name; }
    public void setName(String Name) { this.Name = Name; }

    public Long getSeqNo() { return SeqNo; }
    public void setSeqNo(Long SeqNo) { this.SeqNo = SeqNo; }

    public Float getStockQty() { return StockQty; }
    public void setStockQty(Float StockQty) { this.StockQty = StockQty; }

    public Float getQuantity() { return Quantity; }
    public void setQuantity(Float Quantity) { this.Quantity = Quantity; }

    public void setCodeNo(String CodeNo) { this.CodeNo = CodeNo; }

    @Override
    public int describeContents() {
        // 0 marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(DetailID);
        dest.writeValue(ASNo);
        dest.writeValue(ASName);
        dest.writeValue(Name);
        dest.writeValue(SeqNo);
        dest.writeValue(StockQty);
        dest.writeValue(Quantity);
        dest.writeValue(CodeNo);
    }

    /**
     * Android looks up this static field by name to rebuild a MobileStock from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<MobileStock> CREATOR = new Parcelable.Creator<MobileStock>() {
        @Override
        public MobileStock createFromParcel(Parcel in) {
            return new MobileStock(in);
        }

        @Override
        public MobileStock[] newArray(int size) {
            return new MobileStock[size];
        }
    };
}
