package xml;

import com.facebook.android.R;

/**
 * The Aced Poker screen: the Pdc Poker screen, on the same feed, with Aced's room text and image.
 */
public class AcedPokerParsingActivity extends PdcPokerParsingActivity {
	{
		room = "Room: Aced Poker";
		image = R.drawable.acedpoker;
	}
}
