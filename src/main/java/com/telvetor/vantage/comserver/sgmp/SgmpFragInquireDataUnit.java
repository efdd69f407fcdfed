/*
 * Eight-byte inquire header of four shorts at offsets 0, 2, 4 and 6, followed by a _data payload
 * buffer.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFragInquireDataUnit extends SgmpDataUnit {

    private static final short INQUIRE_DATA_HEADER_LEN = 8;

    private static final short FRAG_INQUIRE_UNIT = 8;

    public byte[] _data;


    public void setMember() {

    }


    public void init() {
        shortMember = new short[4];
        shortPos = new int[] {0, 2, 4, 6};
        dataUnitLength = INQUIRE_DATA_HEADER_LEN;
    }


    /**
     * Does not call init, so the member arrays stay as the parent leaves them.
     */
    public SgmpFragInquireDataUnit() {
        super();
    }

    /**
     * The third short is header plus data, e.g. dataLength 100 gives 108, and the sum must fit in
     * a short.
     */
    public SgmpFragInquireDataUnit(short number, short length,
        short dataLength) {


        init();

        shortMember[0] = number;
        shortMember[1] = length;
        shortMember[3] = INQUIRE_DATA_HEADER_LEN;
        // dataLength + header Length;
        shortMember[2] = (short)(INQUIRE_DATA_HEADER_LEN + dataLength);

        _data = new byte[dataLength];

    }
}
