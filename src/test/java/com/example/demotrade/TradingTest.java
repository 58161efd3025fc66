/*
 * Drives the main screen through prices, market and limit orders, stop levels, part closes and the
 * account page while logged in against the StandInServer from Driver.server(). Each result is
 * checked both on screen and in the server's book, read through Trading.of(server.trade). Most
 * tests follow one path: quote() opens a goods' quote screen from the price list, an order screen
 * is filled through type(), and send() commits it. send() waits for the screen to finish with the
 * success toast, then hands its result back to the calling screen. Row lookups map an item's index
 * in PriceControlCenter's lists to the ListView's visible children, and the static shownAsk is
 * written by open() for the buy test to read.
 */
package com.example.demotrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AddSubWidget;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleCheckBox;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.landerix.BaibeiPriceBean;

import com.cn.brilaria.activity.ActivityKlineByInfoOnClose;
import com.cn.brilaria.activity.ActivityKlineByInfoOnLimit;
import com.cn.brilaria.activity.ActivityKlineByInfoOnMarket;
import com.cn.brilaria.activity.ActivityKlineByOpen;
import com.cn.brilaria.activity.ActivityOrderClose;
import com.cn.brilaria.activity.ActivityOrderModifyOnMarket;
import com.cn.brilaria.activity.ActivityOrderOpenLimit;
import com.cn.brilaria.activity.ActivityOrderOpenMarket;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.PriceSocketManager;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.entity.CloseDetail;
import com.cn.dy.entity.HolderDetail;
import com.cn.dy.entity.OrderDetail;

import standin.Data;
import standin.StandInServer;
import standin.Trading;

/** Prices, positions, orders and the account (jobs J4-J8, J11-J16), from the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TradingTest {

	/**
	 * Started once for the class by Driver.server(). Tests read the accounts and the trade books
	 * through it.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void server() {
		server = Driver.server();
	}

	@After
	public void leave() {
		Driver.end();
	}

	@Test
	public void pricesComeByHttpAndPushPerMarketAndARowOpensItsQuote() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		ListView list = (ListView) main.findViewById(R.id.main_price_listview);
		// These are the live beans from PriceControlCenter, so the waits below read their fields
		// as updates arrive.
		BaibeiPriceBean ag = PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean("AG");
		BaibeiPriceBean au = PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean("AU");
		// HTTP quote: open, high and low; the push: prices stamped in seconds, moving the row
		Driver.waitUntil("an HTTP quote", () -> ag.open > 0 && row(list, "AG") != null, 10000);
		// The high is shown as its integer part.
		assertEquals(String.valueOf((int) ag.high), text(row(list, "AG"), R.id.item_price_high));
		String before = price(row(list, "AU"), false);
		// A time below 100000000000 is a count of seconds, since the current time in milliseconds
		// is far above that value. The AU row must also have changed and now show the bean's bid
		// to 2 digits.
		Driver.waitUntil("a pushed price", () -> PriceSocketManager.isConnect() && au.time < 100000000000L
				&& !price(row(list, "AU"), false).equals(before) && price(row(list, "AU"), false).equals(fmt(au.sellPrice1, 2)), 10000);
		// the row shows the bean's bid and ask: the server's spread, its increment included
		BigDecimal spread = trading().quote("AG", true).subtract(trading().quote("AG", false));
		Driver.waitUntil("the row redrawn", () -> price(row(list, "AG"), false).equals(String.valueOf((int) ag.sellPrice1)), 5000);
		// AG prices are shown without decimals, so the integer difference of ask and bid equals
		// the spread's integer part.
		assertEquals(spread.intValue(), Integer.parseInt(price(row(list, "AG"), true)) - Integer.parseInt(price(row(list, "AG"), false)));
		// the other market's goods
		RadioGroup markets = main.mRadioGroup;
		// The radio group's second child switches to the second market, which lists exactly CU and
		// OIL.
		markets.getChildAt(1).performClick();
		Driver.waitUntil("the second market", () -> list.getCount() == 2 && row(list, "CU") != null && row(list, "OIL") != null, 5000);
		// Back to the first market, where quote() looks for its rows.
		markets.getChildAt(0).performClick();
		ActivityKlineByOpen quote = quote(main, "AU");
		// The quote screen's title is the goods' name.
		assertEquals("黄金", text(quote, R.id.view_title_center));
	}

	@Test
	public void marketBuyIsListedWithFloatingPLAndTheAccountHoldsItsMargin() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		Data.Account account = server.data.account("demo01");
		// Read before the order so that the charge can be checked afterwards.
		BigDecimal balance = account.balance;
		HolderDetail h = open(main, "AG", true, 2);
		// BuyOrSell is 0 for a buy and 1 for a sell.
		assertEquals(0, h.BuyOrSell);
		assertEquals(2, h.Quantity.intValue());
		// bought at the ask the screen showed
		assertTrue(h.HolderPrice + " vs " + shownAsk, h.HolderPrice.subtract(shownAsk).abs().doubleValue() <= 1);
		assertTrue(main.findViewById(R.id.bottom_menu_open).isSelected());
		ListView list = (ListView) main.findViewById(R.id.main_orderopen_listview);
		BaibeiPriceBean ag = PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean("AG");
		// A buy's floating P/L is (bid - holding price) x 2 lots. Bought at 5000 with the bid at
		// 5003, the row must show 6.00, within 0.01.
		Driver.waitUntil("the position with its floating P/L", () -> {
			View row = positionRow(list, h.EntrustId);
			return row != null && text(row, R.id.order_open_item_type).equals("买入") && text(row, R.id.order_open_item_count).equals("2")
					&& Math.abs(Double.parseDouble(text(row, R.id.order_open_item_profit))
							- (ag.sellPrice1 - h.HolderPrice.doubleValue()) * 2) < 0.01;
		}, 20000);
		// funds: balance less the open charge, margin held, net worth with the floating P/L, risk = net / margin
		assertEquals(balance.subtract(h.Charge), account.balance);
		Driver.click(main, R.id.bottom_layout_account);
		View funds = main.findViewById(R.id.main_account_yue).getRootView();
		// These are exact double comparisons: the screen must show the server's balance and used
		// margin to the last digit.
		Driver.waitUntil("the funds", () -> number(funds, R.id.main_account_yue) == account.balance.doubleValue()
				&& number(funds, R.id.main_account_zybzj) == trading().usedMargin(account).doubleValue(), 20000);
		double net = number(funds, R.id.main_account_jz);
		assertEquals(number(funds, R.id.main_account_yue) + number(funds, R.id.main_account_profit), net, 0.01);
		// Available margin = net worth - used margin - frozen margin.
		assertEquals(net - number(funds, R.id.main_account_zybzj) - number(funds, R.id.main_account_djbzj),
				number(funds, R.id.main_account_kybzj), 0.01);
		// Risk in percent, within 0.02: a net worth of 10000 over a margin of 2000 shows 500.00%.
		assertEquals(net / number(funds, R.id.main_account_zybzj) * 100,
				Double.parseDouble(text(funds, R.id.main_account_risk).replace("%", "")), 0.02);
	}

	@Test
	public void sellOrderScreenChecksLotsAndStopLevelsBeforeSending() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		ActivityKlineByOpen quote = quote(main, "AU");
		// The quote screen's bid opens a sell order.
		quote.findViewById(R.id.item_price_simple_left).performClick();
		ActivityOrderOpenMarket order = Driver.next(ActivityOrderOpenMarket.class, 5000);
		assertEquals("卖出", text(order, R.id.view_title_center_left));
		BaibeiPriceBean au = PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean("AU");
		// a sell's stop lies above the ask, its take-profit below the bid, by the goods' distances
		Driver.waitUntil("the bounds at the quote", () -> text(order, R.id.text_stop_price1).equals(">" + fmt(au.buyPrice1 + 20, 2))
				&& text(order, R.id.text_limit_price1).equals("<" + fmt(au.sellPrice1 - 20, 2)), 5000);
		// 101 lots is over the maximum of 100 per order.
		type(order, R.id.addsub_count, "101");
		Driver.click(order, R.id.button_commit);
		assertEquals("建仓数量应小于单笔最大建仓数量:100.0", ShadowToast.getTextOfLatestToast());
		type(order, R.id.addsub_count, "1");
		((SimpleCheckBox) order.findViewById(R.id.checkbox_stop_price)).performClick();
		// Only 10 above the ask, inside the distance of 20, so the stop is refused.
		type(order, R.id.addsub_stop_price1, fmt(au.buyPrice1 + 10, 2));
		Driver.click(order, R.id.button_commit);
		assertEquals(order.getString(R.string.tip_sl_out), ShadowToast.getTextOfLatestToast());
		String sl = fmt(au.buyPrice1 + 30, 2);
		type(order, R.id.addsub_stop_price1, sl);
		((SimpleCheckBox) order.findViewById(R.id.checkbox_limit_price)).performClick();
		// Above the bid, where a sell's take-profit must lie below the bid minus 20.
		type(order, R.id.addsub_limit_price1, fmt(au.sellPrice1 + 1, 2));
		Driver.click(order, R.id.button_commit);
		assertEquals(order.getString(R.string.tip_tp_out), ShadowToast.getTextOfLatestToast());
		String tp = fmt(au.sellPrice1 - 30, 2);
		type(order, R.id.addsub_limit_price1, tp);
		// The new position is the last one in demo01's book on the server.
		HolderDetail h = send(order, quote, () -> positions().get(positions().size() - 1));
		assertEquals(1, h.BuyOrSell);
		assertEquals(new BigDecimal(tp), h.SpPrice);
		assertEquals(new BigDecimal(sl), h.SlPrice);
	}

	@Test
	public void prefilledStopLevelsOfAMarketBuyAreAccepted() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		ActivityKlineByOpen quote = quote(main, "AG");
		// a quiet market, so that the bounds stay where they were when the screen opened
		server.quotes.hold(true);
		try {
			BaibeiPriceBean ag = PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean("AG");
			// Waits until the app's ask equals the held one, so that the order screen opens with
			// the bounds of that price.
			Driver.waitUntil("the held quote", () -> ag.buyPrice1 == trading().quote("AG", true).doubleValue(), 10000);
			Driver.click(quote, R.id.kline_button_buy);
			ActivityOrderOpenMarket order = Driver.next(ActivityOrderOpenMarket.class, 5000);
			((SimpleCheckBox) order.findViewById(R.id.checkbox_limit_price)).performClick();
			((SimpleCheckBox) order.findViewById(R.id.checkbox_stop_price)).performClick();
			// Ticking the boxes fills these fields, and exactly those values are expected on the
			// position.
			double tp = ((AddSubWidget) order.findViewById(R.id.addsub_limit_price1)).getValue();
			double sl = ((AddSubWidget) order.findViewById(R.id.addsub_stop_price1)).getValue();
			HolderDetail h = send(order, quote, () -> positions().get(positions().size() - 1));
			// A delta of zero: the values must reach the server unchanged.
			assertEquals(tp, h.SpPrice.doubleValue(), 0);
			assertEquals(sl, h.SlPrice.doubleValue(), 0);
		} finally {
			server.quotes.hold(false);
		}
	}

	@Test
	public void aLotIsSentAsTypedAndALonePointIsNotYetOne() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		// a goods traded in tenths of a lot
		SystemDataHelp.getAccountHelp().getSymbolData("AG").MinopenNum = new BigDecimal("0.1");
		ActivityKlineByOpen quote = quote(main, "AG");
		quote.findViewById(R.id.kline_button_buy).performClick();
		ActivityOrderOpenMarket order = Driver.next(ActivityOrderOpenMarket.class, 5000);
		AddSubWidget lots = (AddSubWidget) order.findViewById(R.id.addsub_count);
		// A lone point is not a number yet, so the add button leaves it as it is.
		type(order, R.id.addsub_count, ".");
		lots.findViewById(R.id.addsub_view_add).performClick();
		assertEquals(".", lots.getCenterEditText().getText().toString());
		type(order, R.id.addsub_count, "1.1");
		HolderDetail h = send(order, quote, () -> positions().get(positions().size() - 1));
		// The lot count reaches the server as typed, decimal included.
		assertEquals(new BigDecimal("1.1"), h.Quantity);
	}

	@Test
	public void theServerRefusesAnOrderItsMarginCannotCover() {
		MainContextActivity main = Driver.login("demo02", "demo5678");
		ActivityKlineByOpen quote = quote(main, "AU");
		Driver.click(quote, R.id.kline_button_buy);
		ActivityOrderOpenMarket order = Driver.next(ActivityOrderOpenMarket.class, 5000);
		// 100 lots of AU need more margin than demo02 holds.
		type(order, R.id.addsub_count, "100");
		Driver.click(order, R.id.button_commit);
		// The expected toast is a colon followed by the message for the margin error.
		String refusal = ":" + ErrorCode.getErrorMessage(ErrorCode.Err_OrderRequest_MarginNotEnough);
		Driver.waitUntil("the refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The refused order leaves the screen open and the book without positions.
		assertFalse(order.isFinishing());
		assertTrue(trading().book(server.data.account("demo02")).positions.isEmpty());
	}

	@Test
	public void partCloseBooksThePLIntoFundsAndTheClosedList() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		// Three lots, so that one can be closed and two remain.
		HolderDetail h = open(main, "AG", true, 3);
		Data.Account account = server.data.account("demo01");
		BigDecimal balance = account.balance;
		ActivityKlineByInfoOnMarket info = positionInfo(main, h.EntrustId);
		assertEquals(h.EntrustId, text(info, R.id.order_id));
		assertEquals("3", text(info, R.id.order_lot));
		Driver.click(info, R.id.kline_button_close_market);
		ActivityOrderClose close = Driver.next(ActivityOrderClose.class, 5000);
		// More lots than the position holds.
		type(close, R.id.addsub_count, "4");
		Driver.click(close, R.id.button_commit);
		assertEquals(close.getString(R.string.tip_close_lot_bad), ShadowToast.getTextOfLatestToast());
		type(close, R.id.addsub_count, "1");
		CloseDetail c = send(close, info, () -> closed().get(closed().size() - 1));
		// closed at the bid; P/L = (bid - holding price) x lots x unit, less the charge, into the balance
		assertEquals(h.EntrustId, c.RelationTicket);
		// For one lot the P/L equals close price minus holding price. compareTo ignores the
		// BigDecimal scale.
		assertEquals(0, c.ClosePrice.subtract(h.HolderPrice).compareTo(c.ClosePL));
		assertEquals(balance.add(c.ClosePL).subtract(c.Charge), account.balance);
		// h is the object in the server's book, so it reflects the part close: 3 - 1 = 2 lots.
		assertEquals(2, h.Quantity.intValue());
		assertTrue(main.findViewById(R.id.bottom_menu_close).isSelected());
		ListView list = (ListView) main.findViewById(R.id.main_orderclose_listview);
		// The closed list shows the new trade once the app has read it again, which may take up to
		// 20 s.
		Driver.waitUntil("the closed trade", () -> closedRow(list, c.EntrustId) != null, 20000);
		View row = closedRow(list, c.EntrustId);
		assertEquals("1", text(row, R.id.order_open_item_count));
		assertEquals(c.ClosePL.doubleValue(), Double.parseDouble(text(row, R.id.order_open_item_profit)), 0.001);
		// Opens the closed trade's detail, which names the position the trade came from.
		list.performItemClick(row, list.getPositionForView(row), 0);
		ActivityKlineByInfoOnClose detail = Driver.next(ActivityKlineByInfoOnClose.class, 5000);
		assertEquals(h.EntrustId, text(detail, R.id.order_from_id));
		assertEquals(fmt(c.ClosePL.doubleValue(), 2), text(detail, R.id.order_profit));
	}

	@Test
	public void stopLossAndTakeProfitAreSetOnAPosition() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		// One lot sold, from the bid.
		HolderDetail h = open(main, "AU", false, 1);
		ActivityKlineByInfoOnMarket info = positionInfo(main, h.EntrustId);
		// the positions are read again (as reopening their tab does) while the detail is open
		HolderDetail shown = PriceControlCenter.getPriceControlCenter().getHolderDetails(h.EntrustId);
		PriceControlCenter.getPriceControlCenter().updateOpen(false);
		Driver.waitUntil("the positions read again", () -> PriceControlCenter.getPriceControlCenter().getHolderDetails(h.EntrustId) != shown, 10000);
		Driver.click(info, R.id.kline_button_close_limit);
		ActivityOrderModifyOnMarket modify = Driver.next(ActivityOrderModifyOnMarket.class, 5000);
		// With nothing ticked, the screen first asks for a stop or a take-profit.
		Driver.click(modify, R.id.button_commit);
		assertEquals(modify.getString(R.string.tip_set_tp_sl), ShadowToast.getTextOfLatestToast());
		BaibeiPriceBean au = PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean("AU");
		((SimpleCheckBox) modify.findViewById(R.id.checkbox_stop_price)).performClick();
		// 5 above the ask lies inside the minimum distance, so it is refused.
		type(modify, R.id.addsub_stop_price1, fmt(au.buyPrice1 + 5, 2));
		Driver.click(modify, R.id.button_commit);
		assertEquals(modify.getString(R.string.tip_sl_out), ShadowToast.getTextOfLatestToast());
		String sl = fmt(au.buyPrice1 + 25, 2);
		type(modify, R.id.addsub_stop_price1, sl);
		// h is the server's object, so it carries the new levels once the change succeeds.
		send(modify, info, () -> h);
		assertEquals(new BigDecimal(sl), h.SlPrice);
		// No take-profit was set, so it stays at zero.
		assertEquals(0, h.SpPrice.signum());
		// The detail shows take-profit/stop, with the take-profit as 0.00.
		assertEquals("0.00/" + sl, text(info, R.id.order_tpsl));
		// After the change, the button is disabled.
		assertFalse(info.findViewById(R.id.kline_button_close_limit).isEnabled());
	}

	@Test
	public void limitOrderWaitsAmongPendingOrdersUntilCancelled() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		Data.Account account = server.data.account("demo01");
		// Two limit orders of one lot each, both on AG.
		OrderDetail first = limit(main, "AG");
		OrderDetail second = limit(main, "AG");
		// Each pending order freezes its own margin, and the server's total is their sum.
		assertEquals(first.FreezeMargin.add(second.FreezeMargin), trading().freezeMargin(account));
		assertTrue(main.findViewById(R.id.bottom_menu_order).isSelected());
		ListView list = (ListView) main.findViewById(R.id.main_orderput_listview);
		Driver.waitUntil("both orders listed", () -> orderRow(list, first.OrderId) != null && orderRow(list, second.OrderId) != null, 20000);
		// For a pending order, the profit column shows the entry price.
		assertEquals(first.EntrustPrice.doubleValue(), number(orderRow(list, first.OrderId), R.id.order_open_item_profit), 0.001);
		// a tap on the row: its detail and the cancel button
		orderRow(list, first.OrderId).findViewById(R.id.swlist_item_layout).performClick();
		ActivityKlineByInfoOnLimit info = Driver.next(ActivityKlineByInfoOnLimit.class, 5000);
		assertEquals(first.OrderId, text(info, R.id.order_id));
		Driver.click(info, R.id.kline_button_del);
		confirm(info);
		// Only the second order's row remains.
		Driver.waitUntil("the list redrawn", () -> list.getChildCount() == 1 && orderRow(list, second.OrderId) != null, 10000);
		// a swipe to the left shows the row's cancel button, which asks at once
		View row = orderRow(list, second.OrderId), del = row.findViewById(R.id.swlist_item_del);
		float y = row.getTop() + row.getHeight() / 2f;
		// A leftward swipe from x 300 to x 100 at the row's middle height: a down, two moves and
		// an up.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 250 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_UP, 100 } }) {
			// The arguments are obtain(downTime, eventTime, action, x, y, metaState).
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], step[1], y, 0));
		}
		// The row's content moves left by the width of the cancel button, within half a pixel.
		assertEquals(-del.getWidth(), row.findViewById(R.id.swlist_item_layout).getTranslationX(), 0.5);
		del.performClick();
		// The cancel button starts the limit order detail through an intent, which the test then
		// launches itself.
		Intent swiped = Driver.nextIntent(ActivityKlineByInfoOnLimit.class, 5000);
		confirm(Driver.launch(swiped));
		assertTrue(trading().book(account).orders.isEmpty());
		assertEquals(0, trading().freezeMargin(account).signum());
		// the same row tapped again before the list is redrawn: the order is gone
		Driver.waitUntil("the order off the app's list", () -> PriceControlCenter.getPriceControlCenter().getOrderDetail(second.OrderId) == null, 20000);
		ActivityKlineByInfoOnLimit gone = Driver.launch(swiped);
		// The reopened detail finds no order, so it finishes at once and shows tip_bad_error.
		assertTrue(gone.isFinishing());
		assertEquals(gone.getString(R.string.tip_bad_error), ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	private static BigDecimal shownAsk;

	private static Trading trading() {
		// Wraps the server's trade side to read books, quotes and margins.
		return Trading.of(server.trade);
	}

	private static List<HolderDetail> positions() {
		// demo01's positions in the server's book. Tests take the last one as the newest.
		return trading().book(server.data.account("demo01")).positions;
	}

	private static List<CloseDetail> closed() {
		return trading().book(server.data.account("demo01")).closed;
	}

	private static String fmt(double value, int digits) {
		// Locale.US keeps a point as the decimal mark: fmt(1234.5, 2) is 1234.50.
		return String.format(Locale.US, "%." + digits + "f", value);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static double number(View v, int id) {
		// Throws NumberFormatException if the field does not hold a plain number.
		return Double.parseDouble(text(v, id));
	}

	/** The bid (left) or ask (right) a price row shows. */
	private static String price(View row, boolean ask) {
		// A price is split over three text views, and joining their texts gives the whole price.
		return text(row, ask ? R.id.item_price_text_left_2 : R.id.item_price_text_left) + text(row, ask ? R.id.item_price_text_center_2
				: R.id.item_price_text_center) + text(row, ask ? R.id.item_price_text_right_2 : R.id.item_price_text_right);
	}

	private static View row(ListView list, int codeId, String code) {
		// Only laid-out children are searched, so rows scrolled out of view are not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), codeId).equals(code)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static View row(ListView list, String code) {
		// item_price_vol is the view in a price row that holds the goods' code.
		return row(list, R.id.item_price_vol, code);
	}

	private static View positionRow(ListView list, String id) {
		// The position's index in the app's list minus the first visible position gives the child:
		// index 5 with position 3 at the top is child 2. A negative child index returns null, as
		// does one past the last child.
		int index = PriceControlCenter.getPriceControlCenter().getOrderOpenList().indexOf(
				PriceControlCenter.getPriceControlCenter().getHolderDetails(id));
		return index < 0 ? null : list.getChildAt(index - list.getFirstVisiblePosition());
	}

	private static View orderRow(ListView list, String id) {
		// The same mapping, for pending orders.
		int index = PriceControlCenter.getPriceControlCenter().getOrderPutAllData().indexOf(
				PriceControlCenter.getPriceControlCenter().getOrderDetail(id));
		return index < 0 ? null : list.getChildAt(index - list.getFirstVisiblePosition());
	}

	private static View closedRow(ListView list, String id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Maps each visible child back to its adapter item and matches the closed trade's
			// EntrustId. Items that are not CloseDetail are skipped.
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof CloseDetail && ((CloseDetail) item).EntrustId.equals(id)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Types into the centre EditText of an AddSubWidget, so the id must name one.
	 */
	private static void type(Activity a, int id, String value) {
		((AddSubWidget) a.findViewById(id)).getCenterEditText().setText(value);
	}

	/** The quote screen of a goods of the first market, from its row on the price list. */
	private static ActivityKlineByOpen quote(MainContextActivity main, String code) {
		Driver.click(main, R.id.bottom_layout_price);
		ListView list = (ListView) main.findViewById(R.id.main_price_listview);
		// The row must be shown, and the app must hold an ask above zero, before the quote screen
		// is opened.
		Driver.waitUntil("a quote of " + code, () -> row(list, code) != null
				&& PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean(code).buyPrice1 > 0, 10000);
		View row = row(list, code);
		// getPositionForView turns the child back into its adapter position for the click.
		list.performItemClick(row, list.getPositionForView(row), 0);
		return Driver.next(ActivityKlineByOpen.class, 5000);
	}

	/** A market order of some lots from the quote screen's market button (buy) or its bid (sell). */
	private static HolderDetail open(MainContextActivity main, String code, boolean buy, int lots) {
		ActivityKlineByOpen quote = quote(main, code);
		// kline_button_buy buys, while the bid view, item_price_simple_left, opens a sell.
		quote.findViewById(buy ? R.id.kline_button_buy : R.id.item_price_simple_left).performClick();
		ActivityOrderOpenMarket order = Driver.next(ActivityOrderOpenMarket.class, 5000);
		type(order, R.id.addsub_count, String.valueOf(lots));
		// Read after the lots are typed and before sending, for the price check in the buy test.
		shownAsk = new BigDecimal(text(order, R.id.item_price_text_left_2) + text(order, R.id.item_price_text_center_2)
				+ text(order, R.id.item_price_text_right_2));
		return send(order, quote, () -> positions().get(positions().size() - 1));
	}

	/** A limit order of one lot at 5 below the lowest buy price the screen allows, after a price inside the band. */
	private static OrderDetail limit(MainContextActivity main, String code) {
		ActivityKlineByOpen quote = quote(main, code);
		Driver.click(quote, R.id.kline_button_limit);
		ActivityOrderOpenLimit order = Driver.next(ActivityOrderOpenLimit.class, 5000);
		BaibeiPriceBean bean = PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean(code);
		// The ask itself lies outside the band a limit buy allows, so this commit is refused with
		// tip_order_price_out.
		type(order, R.id.addsub_limit_order_price, fmt(bean.buyPrice1, bean.digits));
		Driver.click(order, R.id.button_commit);
		assertEquals(order.getString(R.string.tip_order_price_out), ShadowToast.getTextOfLatestToast());
		// 25 below the bid lies inside the band.
		String price = fmt(bean.sellPrice1 - 25, bean.digits);
		type(order, R.id.addsub_limit_order_price, price);
		// The list is taken from the book before sending, and its last entry is read after the
		// server has answered.
		List<OrderDetail> orders = trading().book(server.data.account("demo01")).orders;
		OrderDetail o = send(order, quote, () -> orders.get(orders.size() - 1));
		assertEquals(new BigDecimal(price), o.EntrustPrice);
		return o;
	}

	/** Sends, waits for the success toast and the screen to close, and hands its result back as Android does. */
	private static <T> T send(Activity screen, Activity caller, Supplier<T> result) {
		Driver.click(screen, R.id.button_commit);
		// The screen finishing is the sign that the server answered with success.
		Driver.waitUntil("the server's answer", () -> screen.isFinishing(), 10000);
		assertEquals(screen.getString(R.string.tip_oper_success), ShadowToast.getTextOfLatestToast());
		T t = result.get();
		// Calls the caller's onActivityResult with the result code and intent the screen set.
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Driver.waitUntil("the result", () -> true, 1000);
		return t;
	}

	private static ActivityKlineByInfoOnMarket positionInfo(MainContextActivity main, String id) {
		Driver.click(main, R.id.bottom_layout_open);
		ListView list = (ListView) main.findViewById(R.id.main_orderopen_listview);
		// The position may take up to 20 s to appear in the list.
		Driver.waitUntil("the position listed", () -> positionRow(list, id) != null, 20000);
		View row = positionRow(list, id);
		list.performItemClick(row, list.getPositionForView(row), 0);
		return Driver.next(ActivityKlineByInfoOnMarket.class, 5000);
	}

	/** Confirms the cancel dialog and waits for the order to be gone. */
	private static void confirm(ActivityKlineByInfoOnLimit info) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog must ask whether to cancel the order.
		assertEquals("是否撤消此委托单?", shadowOf(dialog).getMessage().toString());
		// The positive button confirms the cancel.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Driver.waitUntil("the cancel", () -> info.isFinishing(), 10000);
		assertEquals(info.getString(R.string.tip_oper_success), ShadowToast.getTextOfLatestToast());
	}
}
