package com.dranetor.runtime.converter.model;

/**
 * A struct to store record for currency table.
 * @see CurrencyTable
 */
public class CurrencyStruct {
	
	public int id; // currency id
	public String name; // currency name
	public String symbol; // currency symbol
	public float exchangeRate; // exchange rate

	/**
 	* CurrencyStruct constructor.
	 *
	 * @param byteArray The byte array read from that record.
 	*/
	CurrencyStruct(ByteArray byteArray) {
		byteArray.is32();

		// Fields are read back to back in this order. The string widths 36 and 5 fix where the
		// exchange rate is read, so changing either shifts it.
		id = byteArray.readInt();
		name = byteArray.readString(36);
		symbol = byteArray.readString(5);
		exchangeRate = byteArray.readFloat();
	}
}
