/*
 * Tests the funds screen, deposit and withdrawal under Robolectric, driving the app through Driver
 * and then checking both what the screens show and what the server's account data holds. All tests
 * share the static server and a JSON snapshot of its accounts, taken once before any test runs.
 * After each test, Driver.end finishes every screen and lets the app wind down. restoreAccounts
 * then copies the snapshot's money, passwords, cards and transfers back onto the live accounts, so
 * each test starts from the same balances and history. Helpers read list rows through their
 * adapters, type PINs into the latest dialog and wait for the toasts that report server refusals.
 */
package com.example.demotrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.cn.brilaria.activity.ActivityBankMoneyIn;
import com.cn.brilaria.activity.ActivityBankMoneyMain;
import com.cn.brilaria.activity.ActivityBankMoneyOut;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.dy.custom.ErrorCode;
import com.google.gson.Gson;
import com.util.DecimalUtil;

import standin.Data;
import standin.StandInServer;

/** J18-J20: the funds screen, deposit and withdraw, against the stand-in server's cards and transfers. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

	static StandInServer server;
	/**
	 * A serialized snapshot rather than object references, so later changes to the live accounts
	 * cannot alter it.
	 */
	private static String saved;

	@BeforeClass
	public static void server() {
		// Driver.server is documented to need calling before the app reads UrlConfig, which
		// @BeforeClass guarantees.
		server = Driver.server();
		saved = new Gson().toJson(server.data.accounts);
	}

	/** Puts the accounts' money, passwords, cards and transfers back as they were when the class started. */
	@After
	public void restore() {
		// The app is ended before the restore, so the restore runs only after every screen has
		// been finished and destroyed.
		Driver.end();
		restoreAccounts();
	}

	static void restoreAccounts() {
		// let the screens take the replies still on their way while this test's app is up
		long settled = System.currentTimeMillis() + 300;
		// The condition turns true only after 300 ms; the 2000 ms timeout is just an upper bound,
		// and meanwhile the main looper keeps running.
		Driver.waitUntil("the screens to settle", () -> System.currentTimeMillis() > settled, 2000);
		// Deserializing builds new objects on each call, so the lists copied below never share
		// elements with an earlier restore.
		Data.Account[] before = new Gson().fromJson(saved, Data.Account[].class);
		// Holds the data object's monitor while fields are replaced, so code that synchronizes on
		// the same object never sees a half-restored account.
		synchronized (server.data) {
			for (Data.Account b : before) {
				Data.Account a = server.data.account(b.loginCode);
				a.balance = b.balance;
				a.inAmount = b.inAmount;
				a.outAmount = b.outAmount;
				a.password = b.password;
				a.phonePassword = b.phonePassword;
				a.fundPassword = b.fundPassword;
				// Clearing and refilling keeps the server's own list objects in place instead of
				// swapping in new ones.
				a.bankCards.clear();
				a.bankCards.addAll(b.bankCards);
				a.transfers.clear();
				a.transfers.addAll(b.transfers);
			}
		}
	}

	static ActivityBankMoneyMain openFunds(String account, String password) {
		// Logs in, taps the money manager entry on the main screen, then waits up to 5 s for the
		// funds activity to be started.
		Driver.click(Driver.login(account, password), R.id.activity_setting_money_manager);
		ActivityBankMoneyMain funds = Driver.next(ActivityBankMoneyMain.class, 5000);
		ListView cards = funds.findViewById(R.id.lv_bank_inout_manager_info);
		// Either a card row or the visible no-card panel means the card reply has arrived, so this
		// works for accounts with or without a card.
		Driver.waitUntil("the signed cards", () -> cards.getAdapter().getCount() > 0
				|| funds.findViewById(R.id.rl_no_card).getVisibility() == View.VISIBLE, 10000);
		return funds;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The rows of the transfer list as "type|amount|state". */
	static List<String> history(ActivityBankMoneyMain funds) {
		ListView list = funds.findViewById(R.id.money_out_in_listview);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each index instead of
			// reusing one.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.money_oper_type) + "|" + text(row, R.id.money_money) + "|" + text(row, R.id.money_check_state));
		}
		return rows;
	}

	static void showHistory(ActivityBankMoneyMain funds, int rows) {
		((RadioButton) funds.findViewById(R.id.radio_money_out_in_find)).performClick();
		Driver.waitUntil(rows + " transfers", () -> history(funds).size() == rows, 10000);
	}

	/** Types the PIN into the six-digit dialog the screen shows. */
	static void enterPin(String pin) {
		// Relies on the click just before having opened the PIN dialog as the most recent dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_pwd)).setText(pin);
	}

	/** Waits for the toast of a request the server refused with the code. */
	static void waitRefusal(Activity screen, int returnCode) {
		// Compared with equals, so the toast must match the fail prefix, the colon and the code's
		// message exactly.
		String text = screen.getString(R.string.tip_oper_fail) + ":" + ErrorCode.getErrorMessage(returnCode);
		Driver.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	static Data.Account account(String loginCode) {
		return server.data.account(loginCode);
	}

	@Test
	public void fundsScreenShowsTheCardAndTheHistoryInTheChosenDates() {
		ActivityBankMoneyMain funds = openFunds("demo01", "demo1234");
		ListView cards = funds.findViewById(R.id.lv_bank_inout_manager_info);
		assertTrue(cards.isShown());
		View card = cards.getAdapter().getView(0, null, cards);
		assertEquals("中国建设银行", text(card, R.id.tv_bank_banktype));
		assertEquals("张明", text(card, R.id.tv_bank_username));
		// Only the last four digits of the card number are shown.
		assertEquals("****   ****   ****   4567", text(card, R.id.tv_bank_banknumber));

		showHistory(funds, 2);
		// newest ticket first
		assertEquals(List.of("出金到  中国建设银行|10000|成功", "从  中国建设银行  入金|60000|成功"), history(funds));

		// the end date may not lie after today, nor the start after the end; then nothing is asked
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// An end date of tomorrow is refused with a toast. The later start-after-end case is
		// checked only after the end is set back to today.
		pickDate(funds, R.id.money_filter_time_end, tomorrow);
		assertEquals(funds.getString(R.string.tip_endtime_today), ShadowToast.getTextOfLatestToast());
		Calendar today = Calendar.getInstance();
		pickDate(funds, R.id.money_filter_time_end, today);
		pickDate(funds, R.id.money_filter_time_start, tomorrow);
		assertEquals(funds.getString(R.string.tip_begintime_endtime), ShadowToast.getTextOfLatestToast());
		// from 15 days ago: only the withdrawal of 10 days ago
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, -15);
		pickDate(funds, R.id.money_filter_time_start, start);
		// The start now lies 15 days back, so the range drops to a single row.
		Driver.waitUntil("the narrower range", () -> history(funds).size() == 1, 10000);
		assertEquals("出金到  中国建设银行|10000|成功", history(funds).get(0));
	}

	static void pickDate(ActivityBankMoneyMain funds, int button, Calendar date) {
		Driver.click(funds, button);
		// The click above opened this date dialog, so it is the latest one.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.getDatePicker().updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition is always true, so this only runs one 20 ms looper step and destroys
		// finished screens, letting the positive button's handler take effect.
		Driver.waitUntil("the dialog's click", () -> true, 100);
	}

	@Test
	public void depositMovesMoneyFromTheCardIntoTheAccount() {
		ActivityBankMoneyMain funds = openFunds("demo01", "demo1234");
		showHistory(funds, 2);
		// Balances are compared with compareTo below, because BigDecimal.equals also compares
		// scale: 1500 and 1500.00 are equal by compareTo but not by equals.
		BigDecimal balance = account("demo01").balance;
		Driver.click(funds, R.id.button_laout_left);
		ActivityBankMoneyIn in = Driver.next(ActivityBankMoneyIn.class, 5000);
		TextView bankBalance = in.findViewById(R.id.tv_money_in_bank_balance);
		// Waits for the card's balance of 20000.00 before the dialog's row is checked against the
		// same text.
		Driver.waitUntil("the bank balance", () -> bankBalance.getText().toString().equals("托管金额 20000.00 元"), 10000);
		assertEquals("中国建设银行(4567)", ((TextView) in.findViewById(R.id.tv_money_in_bank_name)).getText().toString());

		Driver.click(in, R.id.ll_money_in_select_bank);
		Dialog bankDialog = ShadowDialog.getLatestDialog();
		ListView banks = bankDialog.findViewById(R.id.lv_money_inout_bank_dialog);
		assertEquals("托管金额 20000.00 元", text(banks.getAdapter().getView(0, null, banks), R.id.tv_bank_trusttee));
		bankDialog.cancel();

		((EditText) in.findViewById(R.id.money_in_get)).setText("1500");
		// Typing the amount fills the capital-numeral field by itself.
		assertEquals("壹仟伍佰元整", ((EditText) in.findViewById(R.id.money_in_get_cn)).getText().toString());
		((EditText) in.findViewById(R.id.money_in_bz)).setText("补充保证金");
		Driver.click(in, R.id.button_laout_right);
		enterPin("888888");
		// Success is signalled by the deposit screen finishing; its result code and type extra are
		// checked next.
		Driver.waitUntil("the deposit", in::isFinishing, 10000);
		assertEquals(in.getString(R.string.tip_oper_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(in).getResultCode());
		assertEquals(ActivityBankMoneyMain.flag_in_money, shadowOf(in).getResultIntent().getIntExtra("type", 0));

		Data.Account a = account("demo01");
		assertEquals(0, balance.add(new BigDecimal(1500)).compareTo(a.balance));
		// The card held 20000, and 20000 − 1500 = 18500.
		assertEquals(0, new BigDecimal(18500).compareTo(a.bankCards.get(0).bankBalance));
		assertEquals("补充保证金", a.transfers.get(a.transfers.size() - 1).Remark);

		// the funds screen reloads its history: the new ticket (10) comes before 9 and 8
		shadowOf(funds).receiveResult(in.getIntent(), Activity.RESULT_OK, shadowOf(in).getResultIntent());
		Driver.waitUntil("the new transfer in the list", () -> history(funds).size() == 3, 10000);
		assertEquals("从  中国建设银行  入金|1500|成功", history(funds).get(0));
	}

	@Test
	public void depositChecksTheAmountThePinAndTheCard() {
		ActivityBankMoneyMain funds = openFunds("demo01", "demo1234");
		Driver.click(funds, R.id.button_laout_left);
		ActivityBankMoneyIn in = Driver.next(ActivityBankMoneyIn.class, 5000);
		EditText amount = in.findViewById(R.id.money_in_get);
		int transfers = account("demo01").transfers.size();
		BigDecimal balance = account("demo01").balance;

		// Empty, zero and unparsable amounts are each caught before any PIN dialog opens.
		Driver.click(in, R.id.button_laout_right);
		assertEquals(in.getString(R.string.tip_in_getmoney_empty), ShadowToast.getTextOfLatestToast());
		amount.setText("0");
		Driver.click(in, R.id.button_laout_right);
		assertEquals(in.getString(R.string.tip_money_in_error), ShadowToast.getTextOfLatestToast());
		amount.setText(".");
		Driver.click(in, R.id.button_laout_right);
		assertEquals(in.getString(R.string.tip_input_bad), ShadowToast.getTextOfLatestToast());

		// no PIN: the dialog is cancelled and nothing is sent
		amount.setText("100");
		Driver.click(in, R.id.button_laout_right);
		// Cancelling the PIN dialog closes it without a request.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_layout_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// a wrong PIN and more than the card holds are refused by the server
		Driver.click(in, R.id.button_laout_right);
		enterPin("123456");
		waitRefusal(in, ErrorCode.Err_Bank_Money_Pwd_Error);
		// 900000 is far above the card's 20000, so the server refuses even with the right PIN.
		amount.setText("900000");
		Driver.click(in, R.id.button_laout_right);
		enterPin("888888");
		waitRefusal(in, ErrorCode.Err_Bank_Money_Cross_Limit);
		// Neither refusal changed anything: the screen stays open, and the transfer count and
		// balance are as before.
		assertFalse(in.isFinishing());
		assertEquals(transfers, account("demo01").transfers.size());
		assertEquals(0, balance.compareTo(account("demo01").balance));

		// an account without a signed card: the funds screen says so and the server refuses a deposit
		ActivityBankMoneyMain none = openFunds("demo02", "demo5678");
		assertEquals(View.VISIBLE, none.findViewById(R.id.rl_no_card).getVisibility());
		Driver.click(none, R.id.button_laout_left);
		ActivityBankMoneyIn noCard = Driver.next(ActivityBankMoneyIn.class, 5000);
		// With no card, the bank selector is hidden.
		assertEquals(View.GONE, noCard.findViewById(R.id.ll_money_in_select_bank).getVisibility());
		((EditText) noCard.findViewById(R.id.money_in_get)).setText("100");
		Driver.click(noCard, R.id.button_laout_right);
		enterPin("666666");
		waitRefusal(noCard, ErrorCode.Err_Bank_Card_Acc_Not_Match);
	}

	@Test
	public void withdrawMovesMoneyFromTheAccountToTheCard() {
		ActivityBankMoneyMain funds = openFunds("demo01", "demo1234");
		BigDecimal balance = account("demo01").balance;
		BigDecimal card = account("demo01").bankCards.get(0).bankBalance;
		Driver.click(funds, R.id.button_laout_right);
		ActivityBankMoneyOut out = Driver.next(ActivityBankMoneyOut.class, 5000);
		TextView bankBalance = out.findViewById(R.id.tv_money_out_bank_balance);
		// Any text other than the zero balance means the card reply has arrived.
		Driver.waitUntil("the bank balance", () -> !bankBalance.getText().toString().equals("托管金额 0.00 元"), 10000);
		// the free money is the account's available margin
		TextView free = out.findViewById(R.id.tv_money_out_min_useful);
		// The label formats the available margin from the PriceControlCenter singleton with the
		// same DecimalUtil call.
		assertEquals("可取金额：" + DecimalUtil.exeValue2(PriceControlCenter.getPriceControlCenter().getAvailMargin()) + " 元", free.getText().toString());

		EditText amount = out.findViewById(R.id.money_out_get);
		// empty, zero and bad amounts are caught on the screen; more than the free money is cut to it
		Driver.click(out, R.id.button_laout_right);
		assertEquals(out.getString(R.string.tip_input_getmoney), ShadowToast.getTextOfLatestToast());
		amount.setText("0");
		Driver.click(out, R.id.button_laout_right);
		assertEquals(out.getString(R.string.tip_money_out_error), ShadowToast.getTextOfLatestToast());
		amount.setText(".");
		Driver.click(out, R.id.button_laout_right);
		assertEquals(out.getString(R.string.tip_input_bad), ShadowToast.getTextOfLatestToast());
		amount.setText("99999999");
		// Typing more than the free money rewrites the field, so its formatted value equals the
		// free-money label.
		assertEquals(free.getText().toString(), "可取金额：" + DecimalUtil.exeValue2(new BigDecimal(amount.getText().toString())) + " 元");
		// a wrong PIN is refused by the server
		amount.setText("800");
		Driver.click(out, R.id.button_laout_right);
		enterPin("123456");
		waitRefusal(out, ErrorCode.Err_Bank_Money_Pwd_Error);

		// The field still holds 800 from the refused attempt, now sent with the right PIN.
		Driver.click(out, R.id.button_laout_right);
		enterPin("888888");
		Driver.waitUntil("the withdrawal", out::isFinishing, 10000);
		assertEquals(ActivityBankMoneyMain.flag_out_money, shadowOf(out).getResultIntent().getIntExtra("type", 0));
		Data.Account a = account("demo01");
		// The account loses 800 and the card gains 800.
		assertEquals(0, balance.subtract(new BigDecimal(800)).compareTo(a.balance));
		assertEquals(0, card.add(new BigDecimal(800)).compareTo(a.bankCards.get(0).bankBalance));
		assertTrue(a.transfers.get(a.transfers.size() - 1).OutInType == 6);
	}
}
