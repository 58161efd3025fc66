package standin;

import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.CloseDetailResponse;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.bean.response.HolderDetailResponse;
import com.cn.dy.bean.response.OrderDetailResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.custom.FunCode;
import com.cn.dy.entity.CloseDetail;
import com.cn.dy.entity.Goods;
import com.cn.dy.entity.HolderDetail;
import com.cn.dy.entity.OrderDetail;
import com.cn.dy.entity.PtSubInc;
import com.cn.dy.enums.ChargeReceiveType;
import com.cn.dy.enums.OrderStatusType;
import com.cn.dy.enums.OrderTypeEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The trade server's orders: EntrustOrder (open at market, close, limit order, set SL/TP, cancel) and the queries
 * of an account's open positions, pending limit orders and closed trades. Deals are at the stand-in's quote with
 * the goods' spreads, as the app shows it: a buy at the ask (buyPrice1), a sell at the bid (sellPrice1). A position
 * holds its margin (MarketMargin per lot, or of the deal's amount by MarketMarginType), a pending order freezes it;
 * charges (OpenCharge/CloseCharge by their types) and closed P/L are booked into the account's balance.
 */
public class Trading {

	/** One account's positions, pending orders (with the side of the quote they wait for) and closed trades. */
	public static class Book {
		public final List<HolderDetail> positions = new ArrayList<HolderDetail>();
		public final List<OrderDetail> orders = new ArrayList<OrderDetail>();
		public final List<CloseDetail> closed = new ArrayList<CloseDetail>();
		/** order id -> true when the order waits for the quote to rise to its price */
		final Map<String, Boolean> rising = new HashMap<String, Boolean>();
	}

	private static final Map<TradeApi, Trading> all = new IdentityHashMap<TradeApi, Trading>();

	private final TradeApi trade;
	private final Map<String, Book> books = new HashMap<String, Book>();
	/** ids are numbers: the app sorts by them */
	private long lastId = 100000;

	private Trading(TradeApi trade) {
		this.trade = trade;
	}

	static void register(TradeApi trade) {
		Trading t = new Trading(trade);
		all.put(trade, t);
		trade.on(EntrustOrderRequest.function_code, (s, d) -> t.entrust(s.account, trade.gson.fromJson(d, EntrustOrderRequest.class)));
		trade.on(FunCode.FID_QueryHolderDetailReq, (s, d) -> t.positions(s.account));
		trade.on(FunCode.FID_QueryOrderDetailReq, (s, d) -> t.orders(s.account));
		trade.on(FunCode.FID_QueryCloseDetailReq, (s, d) -> t.closed(s.account));
	}

	public static Trading of(TradeApi trade) {
		return all.get(trade);
	}

	/** The account's orders, after filling the pending orders the quote has reached. */
	public Book book(Data.Account a) {
		synchronized (trade.data) {
			Book b = books.get(a.loginCode);
			if (b == null) {
				b = new Book();
				books.put(a.loginCode, b);
			}
			fill(a, b);
			return b;
		}
	}

	/** The bid (ask false) or ask (ask true) now: the quote plus the goods' spread in points (with its PtSubInc). */
	public BigDecimal quote(String code, boolean ask) {
		Goods g = trade.data.goods(code);
		BigDecimal sub = ask ? g.BuyptSub : g.SellptSub;
		for (PtSubInc p : trade.data.ptSubIncs) {
			if (p.GoodsCode.equals(code)) {
				sub = sub.add(ask ? p.BuyPtSubInc : p.SellPtSubInc);
			}
		}
		BigDecimal price = new BigDecimal(Float.toString(trade.server.quotes.price(code, trade.server.quotes.now())));
		return price.add(sub.multiply(point(g))).setScale(g.HqExchFigures, RoundingMode.HALF_UP);
	}

	private static BigDecimal point(Goods g) {
		return g.HqExchMinUnit.movePointLeft(g.HqExchFigures);
	}

	/** By ChargeReceiveType: a fixed rate per lot, or a proportion of the deal's amount. */
	private static BigDecimal rate(int type, BigDecimal rate, BigDecimal qty, BigDecimal amount) {
		return (type == ChargeReceiveType.Fixed ? qty : amount).multiply(rate).setScale(2, RoundingMode.HALF_UP);
	}

	private static BigDecimal amount(Goods g, BigDecimal price, BigDecimal qty) {
		return price.multiply(qty).multiply(g.AgreeUnit);
	}

	private static BigDecimal pl(HolderDetail h, BigDecimal price, BigDecimal qty, Goods g) {
		BigDecimal diff = h.BuyOrSell == 0 ? price.subtract(h.HolderPrice) : h.HolderPrice.subtract(price);
		return amount(g, diff, qty).setScale(2, RoundingMode.HALF_UP);
	}

	private String nextId() {
		return String.valueOf(++lastId);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	public BigDecimal usedMargin(Data.Account a) {
		BigDecimal sum = BigDecimal.ZERO;
		for (HolderDetail h : book(a).positions) {
			sum = sum.add(h.UsedMargin);
		}
		return sum;
	}

	public BigDecimal freezeMargin(Data.Account a) {
		BigDecimal sum = BigDecimal.ZERO;
		for (OrderDetail o : book(a).orders) {
			sum = sum.add(o.FreezeMargin);
		}
		return sum;
	}

	/** A position's P/L if it were closed now: a buy at the bid, a sell at the ask. */
	public BigDecimal floatingPL(Data.Account a) {
		BigDecimal sum = BigDecimal.ZERO;
		for (HolderDetail h : book(a).positions) {
			sum = sum.add(pl(h, quote(h.GoodsCode, h.BuyOrSell != 0), h.Quantity, trade.data.goods(h.GoodsCode)));
		}
		return sum;
	}

	private HolderDetailResponse positions(Data.Account a) {
		HolderDetailResponse r = new HolderDetailResponse();
		r.HolderDetails = book(a).positions.toArray(new HolderDetail[0]);
		for (HolderDetail h : r.HolderDetails) {
			h.ClosePrice = quote(h.GoodsCode, h.BuyOrSell != 0);
			h.ReckonPL = pl(h, h.ClosePrice, h.Quantity, trade.data.goods(h.GoodsCode));
		}
		return r;
	}

	private OrderDetailResponse orders(Data.Account a) {
		OrderDetailResponse r = new OrderDetailResponse();
		r.OrderDetail = book(a).orders.toArray(new OrderDetail[0]);
		return r;
	}

	private CloseDetailResponse closed(Data.Account a) {
		CloseDetailResponse r = new CloseDetailResponse();
		r.CloseDetails = book(a).closed.toArray(new CloseDetail[0]);
		return r;
	}

	private EntrustOrderResponse entrust(Data.Account a, EntrustOrderRequest r) {
		Book b = book(a);
		Goods g = trade.data.goods(r.GoodsCode);
		if (g == null) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderGoods_NotExist);
		}
		String id;
		switch (r.OrderType) {
		case OrderTypeEnum.MarketMarketOpen:
			BigDecimal price = quote(g.GoodsCode, r.BuyOrSell == 0);
			checkOpen(a, g, r, price);
			id = open(a, b, g, r.BuyOrSell, r.EntrustQuantity, price, r.SlPrice, r.SpPrice, null);
			break;
		case OrderTypeEnum.MarketMarketClose:
			id = close(a, b, g, r);
			break;
		case OrderTypeEnum.MarketLimitOpen:
			id = order(a, b, g, r);
			break;
		case OrderTypeEnum.MarketLimitClose:
			HolderDetail h = position(b, r.RelationTicket);
			checkSlTp(h.BuyOrSell, quote(h.GoodsCode, h.BuyOrSell != 0), r.SlPrice, r.SpPrice);
			h.SlPrice = r.SlPrice;
			h.SpPrice = r.SpPrice;
			id = h.EntrustId;
			break;
		case OrderTypeEnum.MarketLimitCancel:
			OrderDetail o = null;
			for (OrderDetail each : b.orders) {
				o = each.OrderId.equals(r.RelationTicket) ? each : o;
			}
			if (o == null) {
				throw new TradeApi.Refused(ErrorCode.Err_OrderRequest_OrderNotExist);
			}
			b.orders.remove(o);
			b.rising.remove(o.OrderId);
			id = o.OrderId;
			break;
		default:
			throw new TradeApi.Refused(ErrorCode.Err_OrderRequest_NoOrderType);
		}
		EntrustOrderResponse resp = new EntrustOrderResponse();
		resp.OrderId = resp.SecEntrustId = id;
		resp.EntrustDate = now().substring(0, 10);
		resp.EntrustTime = now().substring(11);
		return resp;
	}

	/** Side, lots within the goods' limits, SL/TP on the right side of the price, and the margin and charge. */
	private void checkOpen(Data.Account a, Goods g, EntrustOrderRequest r, BigDecimal price) {
		if (r.BuyOrSell != 0 && r.BuyOrSell != 1) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderRequest_BuyorsellInvalid);
		}
		if (r.EntrustQuantity == null || r.EntrustQuantity.signum() <= 0) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderGoods_EntrustQtyIsZero);
		}
		if (r.EntrustQuantity.compareTo(g.MinopenNum) < 0) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderGoods_NoMinOpenNum);
		}
		if (r.EntrustQuantity.compareTo(g.MaxopenNum) > 0) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderGoods_NoMaxOpenNum);
		}
		checkSlTp(r.BuyOrSell, price, r.SlPrice, r.SpPrice);
		BigDecimal amount = amount(g, price, r.EntrustQuantity);
		BigDecimal need = rate(g.MarketMarginType, g.MarketMargin, r.EntrustQuantity, amount)
				.add(rate(g.OpenChargeType, g.OpenCharge, r.EntrustQuantity, amount));
		if (need.compareTo(trade.funds(a).TaAccount[0].AvailMargin) > 0) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderRequest_MarginNotEnough);
		}
	}

	/** A buy's stop-loss lies below the price and its take-profit above; a sell's the other way; 0 = none. */
	private static void checkSlTp(int buyOrSell, BigDecimal price, BigDecimal sl, BigDecimal tp) {
		int side = buyOrSell == 0 ? 1 : -1;
		if (sl != null && sl.signum() > 0 && sl.compareTo(price) * side >= 0
				|| tp != null && tp.signum() > 0 && tp.compareTo(price) * side <= 0) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderRequest_SpOrSlPriceInvalid);
		}
	}

	/** A new position at the price, holding its margin and paying its open charge; relation = the filled order. */
	private String open(Data.Account a, Book b, Goods g, int buyOrSell, BigDecimal qty, BigDecimal price, BigDecimal sl,
			BigDecimal tp, String relation) {
		BigDecimal amount = amount(g, price, qty);
		HolderDetail h = new HolderDetail();
		h.EntrustId = nextId();
		h.RelationTicket = relation == null ? h.EntrustId : relation;
		h.TradeCode = a.tradeCode;
		h.TradeTime = h.OpenTime = now();
		h.BuyOrSell = buyOrSell;
		h.GoodsCode = g.GoodsCode;
		h.Quantity = h.AvailQuantity = qty;
		h.HolderPrice = h.OpenPrice = h.ClosePrice = price;
		h.SlPrice = sl == null ? BigDecimal.ZERO : sl;
		h.SpPrice = tp == null ? BigDecimal.ZERO : tp;
		h.UsedMargin = rate(g.MarketMarginType, g.MarketMargin, qty, amount);
		h.Charge = rate(g.OpenChargeType, g.OpenCharge, qty, amount);
		h.StorageCharge = h.Interest = h.ReckonPL = BigDecimal.ZERO;
		b.positions.add(h);
		a.balance = a.balance.subtract(h.Charge);
		a.tradeCharge = a.tradeCharge.add(h.Charge);
		return h.EntrustId;
	}

	private static HolderDetail position(Book b, String entrustId) {
		for (HolderDetail h : b.positions) {
			if (h.EntrustId.equals(entrustId)) {
				return h;
			}
		}
		throw new TradeApi.Refused(ErrorCode.Err_OrderHolder_RelateHolderInvalid);
	}

	/** Closes some or all lots of the position at the quote; its P/L less the close charge goes to the balance. */
	private String close(Data.Account a, Book b, Goods g, EntrustOrderRequest r) {
		HolderDetail h = position(b, r.RelationTicket);
		BigDecimal qty = r.EntrustQuantity;
		if (qty == null || qty.signum() <= 0) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderGoods_EntrustQtyIsZero);
		}
		if (qty.compareTo(h.AvailQuantity) > 0) {
			throw new TradeApi.Refused(ErrorCode.Err_OrderHolder_ExceedHolderQty);
		}
		BigDecimal price = quote(h.GoodsCode, h.BuyOrSell != 0);
		CloseDetail c = new CloseDetail();
		c.EntrustId = nextId();
		c.RelationTicket = h.EntrustId;
		c.TradeTime = now();
		c.TradeCode = a.tradeCode;
		c.HolderPrice = h.HolderPrice;
		c.OpenPrice = h.OpenPrice;
		c.ClosePrice = price;
		c.GoodsCode = h.GoodsCode;
		c.BuyOrSell = h.BuyOrSell == 0 ? 1 : 0;
		c.Quantity = qty;
		c.Charge = rate(g.CloseChargeType, g.CloseCharge, qty, amount(g, price, qty));
		c.StorageCharge = BigDecimal.ZERO;
		c.ClosePL = pl(h, price, qty, g);
		b.closed.add(c);
		BigDecimal left = h.Quantity.subtract(qty);
		if (left.signum() == 0) {
			b.positions.remove(h);
		} else {
			h.UsedMargin = h.UsedMargin.multiply(left).divide(h.Quantity, 2, RoundingMode.HALF_UP);
			h.Charge = h.Charge.multiply(left).divide(h.Quantity, 2, RoundingMode.HALF_UP);
			h.Quantity = h.AvailQuantity = left;
		}
		a.balance = a.balance.add(c.ClosePL).subtract(c.Charge);
		a.closePL = a.closePL.add(c.ClosePL);
		a.tradeCharge = a.tradeCharge.add(c.Charge);
		return c.EntrustId;
	}

	/** A pending order at its price, freezing the margin; it waits for the quote to move from where it is now. */
	private String order(Data.Account a, Book b, Goods g, EntrustOrderRequest r) {
		BigDecimal price = r.EntrustPrice;
		checkOpen(a, g, r, price);
		OrderDetail o = new OrderDetail();
		o.OrderId = o.SecEntrustId = nextId();
		o.TradeCode = a.tradeCode;
		o.EntrustPrice = price;
		o.EntrustTime = now();
		o.OrderStatus = OrderStatusType.Market;
		o.OrderType = r.OrderType;
		o.EntrustQuantity = o.UnTradeQty = r.EntrustQuantity;
		o.TradeQuantity = o.ActiveQuantity = BigDecimal.ZERO;
		o.GoodsCode = g.GoodsCode;
		o.GoodsName = g.GoodsName;
		o.SlPrice = r.SlPrice == null ? BigDecimal.ZERO : r.SlPrice;
		o.SpPrice = r.SpPrice == null ? BigDecimal.ZERO : r.SpPrice;
		o.FreezeMargin = rate(g.MarketMarginType, g.MarketMargin, r.EntrustQuantity, amount(g, price, r.EntrustQuantity));
		o.ValidType = r.ValidType;
		o.BuyOrSell = r.BuyOrSell;
		b.orders.add(o);
		b.rising.put(o.OrderId, price.compareTo(quote(g.GoodsCode, r.BuyOrSell == 0)) > 0);
		return o.OrderId;
	}

	/** Pending orders whose price the quote (a buy's ask, a sell's bid) has reached become positions at that price. */
	private void fill(Data.Account a, Book b) {
		for (Iterator<OrderDetail> i = b.orders.iterator(); i.hasNext();) {
			OrderDetail o = i.next();
			int side = quote(o.GoodsCode, o.BuyOrSell == 0).compareTo(o.EntrustPrice) * (b.rising.get(o.OrderId) ? 1 : -1);
			if (side >= 0) {
				i.remove();
				b.rising.remove(o.OrderId);
				open(a, b, trade.data.goods(o.GoodsCode), o.BuyOrSell, o.EntrustQuantity, o.EntrustPrice, o.SlPrice,
						o.SpPrice, o.OrderId);
			}
		}
	}
}
