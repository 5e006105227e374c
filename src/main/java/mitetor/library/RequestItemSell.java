/*
 * Asks to sell an item at a port, writing the port ID and then the item ID.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestItemSell extends Command
{
	public final int StarPortID;
	/**
	 * Must be set before the request is sent.
	 */
	public EquipmentItem Item;

	public RequestItemSell(final int starPortId)
	{
		super( (byte) 20 );
		this.StarPortID = starPortId;
	}

	@Override
	public void write(final ByteBuffer output)
	{
		output.putInt(this.StarPortID);
		output.putInt(this.Item.ID);
	}
}
