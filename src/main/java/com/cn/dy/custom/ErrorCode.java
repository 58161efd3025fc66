/*
 * Defines integer result codes as compile-time constants and pairs most of them with a Chinese
 * message in a private map that getErrorMessage reads. The static initializer fills that map once,
 * while the class is being initialized, and nothing writes to it afterwards, so callers need no
 * setup call before looking up a message. The codes sit in numeric bands: 0 for success, -1 to -14
 * for the Err_DB_ group and unknown, 2 to 31 plus a few scattered small values, then bands in the
 * 2000s, 3000s, 4000s, 5000s, -5000s, 7000s, 11000s and 13000s. A code with no entry yields null.
 */
package com.cn.dy.custom;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An ErrorCode object has no instance fields, so all real use goes through the static constants
 * and getErrorMessage. The class is Serializable, but Java serialization never writes static
 * fields, so a serialized ErrorCode carries none of the codes or messages, and reading one back
 * leaves the map as it is.
 */
public class ErrorCode implements Serializable {

	/**
	 * With the UID fixed at 1L, adding or removing public constants does not change the
	 * serialization identity of the class. A computed default UID would change, because the
	 * default calculation includes non-private static fields. The value matters only to streams
	 * that contain ErrorCode objects.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Keys are the int codes boxed to Integer, and values are the text that getErrorMessage
	 * returns. Integer keys compare by value, so the boxed form used for put and the one used for
	 * get need not be the same object. HashMap.put replaces an earlier value for an equal key, so
	 * if two constants ever shared a value, only the message put later would survive. The map is
	 * private and only the static block writes to it.
	 */
	private static final HashMap<Integer, String> errorCodeMap = new HashMap<Integer, String>();
	/**
	 * Zero is the success value. getErrorMessage(0) returns the string stored for it in the static
	 * block, 正确处理, not the wording of the note beside this constant.
	 */
	public static final int Err_Ok = 0; // 正确返回

	// 接口定义
	public static final int Err_Unknow = -1; // 未知错误
	/**
	 * Together with Err_Unknow at -1, this run of Err_DB_ codes fills -1 through -14, each one
	 * lower than the one before, with no gaps. The next interface code would therefore be -15. The
	 * negative bank codes further down start at -5001, so the two negative bands do not meet.
	 */
	public static final int Err_DB_ParseMsgFailed = -2; // 请求消息解析失败（调函数ParseFromArray失败）
	public static final int Err_DB_CheckProtoFailed = -3; // 请求消息proto协议检查失败(调函数check_proto失败)
	public static final int Err_DB_CheckMsgFailed = -4; // 请求消息业务检验失败
	public static final int Err_DB_ExecSqlFailed = -5; // 执行SQL失败
	public static final int Err_DB_BuildSqlFailed = -6; // 构建sql语句失败
	public static final int Err_DB_ProcPageFailed = -7; // 分页处理失败
	public static final int Err_DB_GetRecordsFailed = -8; // 获取多条纪录失败
	public static final int Err_DB_GetRecordFailed = -9; // 获取单条纪录失败
	public static final int Err_DB_BuildRspFailed = -10; // 响应消息打包失败
	public static final int Err_DB_ConnectDbFailed = -11; // 请求数据库连接失败
	public static final int Err_DB_InvalidSql = -12; // 无效的SQL语句
	public static final int Err_DB_SqlIsNull = -13; // SQL语句为空
	public static final int Err_DB_GetTotalSqlFailed = -14; // 构建统计记录数SQL语句失败

	// 公共部分
	public static final int Err_PermissionFailed = 10; // 操作权限不够
	/**
	 * This value, Err_PermissionFailed (10) and Err_LoginCodeIsExist (14) interleave with the
	 * customer codes that follow. Between the two groups, each value from 2 through 17 is used
	 * exactly once. Because 1 is not declared, getErrorMessage(1) finds no entry and returns null.
	 */
	public static final int Err_ValueIsNull = 13; // 值为空
	public static final int Err_LoginCodeIsExist = 14; // 登录账户已经存在

	// 客户信息
	public static final int Err_InvalidAccount = 4; // 无效帐号
	/**
	 * The declaration order here does not follow the values: 4 comes before 3, and 2 is declared
	 * last. That order has no effect, because the map is keyed by value.
	 */
	public static final int Err_PwdMismatching = 3; // 密码不匹配
	public static final int Err_DataError = 5; // 数据类型错误，表示proto
	public static final int Err_InvalidAccountType = 6; // 无效帐号类型
	public static final int Err_InvalidPwd = 7; // 无效密码
	public static final int Err_AccountTypeMisatching = 8; // 账号类型不匹配
	public static final int Err_AccountNotOnline = 9; // 账号不在线
	public static final int Err_MemberCodeNotOnline = 11; // 会员无账户在线
	public static final int Err_AccountOtherPlaceLogin = 12; // 账户在别处登录
	public static final int Err_InvalidCardType = 15; // 无效的证件类型
	public static final int Err_InvalidSex = 16; // 无效的性别
	public static final int Err_InvalidMemberType = 17; // 无效的会员类型
	public static final int Err_AccountNotExist = 2; // 账号不存在

	/**
	 * These constants and all the others are compile-time constants, so javac copies their values
	 * into every class that uses them. If a value is changed here, other classes see the new
	 * number only after they are recompiled. The map entry follows the new value as soon as this
	 * class is rebuilt, because each put names the constant rather than the number. The
	 * order-request codes run from 3001 to 3027 without gaps.
	 */
	public static final int Err_OrderRequest_NoOrderType = 3001; // 委托订单类型不存在
	public static final int Err_OrderRequest_AccountNotOK = 3002; // 委托账户状态不对
	public static final int Err_OrderRequest_AccountIsEmpty = 3003; // 资金账号为空
	public static final int Err_OrderRequest_SecEntrustIDInvalid = 3004; // 二级委托单号无效
	public static final int Err_OrderRequest_OperateCodeIsEmpty = 3005; // 操作员为空
	public static final int Err_OrderRequest_ValidTypeWrong = 3006; // 错误的校验类型
	public static final int Err_OrderRequest_ValidTimeIsEmpty = 3007; // 有效时间为空
	public static final int Err_OrderRequest_WrongValidTime = 3008; // 有效时间错误
	public static final int Err_OrderRequest_MemberCodeIsEmpty = 3009; // 会员编号为空
	public static final int Err_OrderRequest_WrongMemberCode = 3010; // 会员编号错误
	public static final int Err_OrderRequest_SMemberCodeIsEmpty = 3011; // 特别会员编号为空
	public static final int Err_OrderRequest_BuyorsellInvalid = 3012; // 买卖方向无效
	public static final int Err_OrderRequest_RelatedOrderIDInvalid = 3013; // 关联单号无效
	public static final int Err_OrderRequest_SpOrSlPriceInvalid = 3014; // 止盈或止损价格无效
	public static final int Err_OrderRequest_AccountNoTradeRight = 3015; // 委托账户没有交易权限
	public static final int Err_OrderRequest_GoodsNotMarketOrderStatus = 3016; // 该商品不在做市委托状态
	public static final int Err_OrderRequest_ContentRightNotExist = 3017; // 内容权限不存在
	public static final int Err_OrderRequest_NoOrderTypeRight = 3018; // 委托没有改单据类型权限
	public static final int Err_OrderRequest_GoodsNotBidOrderStatus = 3019; // 该商品不在竞价委托状态
	public static final int Err_OrderRequest_GoodsNotCancelStatus = 3020; // 该商品当前状态不能撤单
	public static final int Err_OrderRequest_WrongOrderCount = 3021; // 委托错误单据数量
	public static final int Err_OrderRequest_MarginNotEnough = 3022; // 委托账号保证金不足
	public static final int Err_OrderRequest_UnfreezeFailed = 3023; // 委托解冻资金失败
	public static final int Err_OrderRequest_OrderNotExist = 3024; // 委托订单不存在
	public static final int Err_OrderRequest_OrderSaveFailed = 3025; // 委托单保存失败
	public static final int Err_OrderRequest_MatchFailed = 3026; // 委托撮合失败
	public static final int Err_OrderRequest_CurtQuotePriceInvalid = 3027; // 当前行情价无效

	/**
	 * The account-check codes continue directly after 3027, using 3028 to 3038. The special-member
	 * variants listed with them use 3058 to 3063, which lie after the quote-timeout code 3057.
	 * Taken together, the order groups use each value from 3001 to 3063 once, so 3064 is the next
	 * free value in this band.
	 */
	public static final int Err_OrderAccount_AccountNotExist = 3028; // 委托账号不存在
	public static final int Err_OrderAccount_TaaccountNotExist = 3029; // 账号对应的资金账户不存在
	public static final int Err_OrderAccount_StatusInactive = 3030; // 委托账户未激活
	public static final int Err_OrderAccount_StatusFreeze = 3031; // 委托账户冻结
	public static final int Err_OrderAccount_StatusRestricted = 3032; // 委托账户受限
	public static final int Err_OrderAccount_StatusCancel = 3033; // 委托账户注销
	public static final int Err_OrderAccount_GoodsNotExist = 3034; // 委托商品不存在
	public static final int Err_OrderAccount_RuleNotExist = 3035; // 委托权限定义不存在
	public static final int Err_OrderAccount_NoRight = 3036; // 委托账户无下单权限
	public static final int Err_OrderAccount_NoGoodsParamOrderTypeRight = 3037; // 商品参数无该订单类型权限
	public static final int Err_OrderAccount_NoGoodsOrderTypeRight = 3038; // 商品无该订单类型权限
	/**
	 * These six codes are declared with the account checks but numbered after 3057. Each has the
	 * same message as its ordinary-account counterpart at 3028 to 3033, with 特别会员 in place of 委托.
	 * For example, 3060 returns 特别会员账户未激活 where 3030 returns 委托账户未激活.
	 */
	public static final int Err_OrderAccount_SpecialAccountNotExist = 3058; // 特别会员账号不存在
	public static final int Err_OrderAccount_SpecialTaaccountNotExist = 3059; // 特别会员账号对应的资金账户不存在
	public static final int Err_OrderAccount_SpecialStatusInactive = 3060; // 特别会员账户未激活
	public static final int Err_OrderAccount_SpecialStatusFreeze = 3061; // 特别会员账户冻结
	public static final int Err_OrderAccount_SpecialStatusRestricted = 3062; // 特别会员账户受限
	public static final int Err_OrderAccount_SpecialStatusCancel = 3063; // 特别会员账户注销

	/**
	 * The goods codes take 3039 to 3047, filling the values between the account band ending at
	 * 3038 and the holder band starting at 3048.
	 */
	public static final int Err_OrderGoods_NotExist = 3039; // 委托下单商品不存在
	public static final int Err_OrderGoods_GoodsCodeIsEmpty = 3040; // 委托商品代码为空
	public static final int Err_OrderGoods_WrongStatus = 3041; // 委托下单商品状态错误
	public static final int Err_OrderGoods_NoOrderType = 3042; // 委托商品未包含对应订单类型
	public static final int Err_OrderGoods_EntrustQtyIsZero = 3043; // 委托数量为零
	public static final int Err_OrderGoods_NoMinOpenNum = 3044; // 委托订单数量小于最小商品建仓数量
	public static final int Err_OrderGoods_NoMaxOpenNum = 3045; // 委托订单数量大于最大商品建仓数量
	public static final int Err_OrderGoods_WrongOrderPrice = 3046; // 委托订单价格不正确
	public static final int Err_OrderGoods_SpOrSlPriceIsEmpty = 3047; // 止盈或止损价格为空

	/**
	 * The holder codes take 3048 to 3056. They are distinct from Err_NOT_ENOUGH_POSITIONS (19) and
	 * Err_OrderHolder_AccountNoPosition here, which are two different values with similar
	 * meanings.
	 */
	public static final int Err_OrderHolder_AccountNoPosition = 3048; // 委托账号没有头寸
	public static final int Err_OrderHolder_GoodsNotExist = 3049; // 委托持仓商品不存在
	public static final int Err_OrderHolder_ExceedMaxBuyHolderQty = 3050; // 委托超出最大买持仓数量
	public static final int Err_OrderHolder_ExceedMaxSellHolderQty = 3051; // 委托超出最大卖持仓数量
	public static final int Err_OrderHolder_ExceedHolderQty = 3052; // 委托超出持仓数量
	public static final int Err_OrderHolder_RelateOrderInvalid = 3053; // 委托关联委托单无效
	public static final int Err_OrderHolder_RelateHolderInvalid = 3054; // 委托关联持仓单无效
	public static final int Err_OrderHolder_RelateHolderQtyIsZero = 3055; // 关联持仓单数量为零
	/**
	 * This code's message, 不允许双边持仓, is the same text stored for
	 * Err_OrderRequest_BilateralPositionDenied (81). A message string alone therefore cannot tell
	 * the two codes apart; compare the integer instead.
	 */
	public static final int Err_OrderHolder_CouldNotHolderOtherSide = 3056; // 不允许双边持仓

	/**
	 * 3057 sits between the holder band (up to 3056) and the special-member account codes (3058
	 * onward). It is declared on its own but belongs to the same continuous 3001 to 3063 run.
	 */
	public static final int Err_OrderRequest_QuoteServerExpired = 3057; // 行情超时

	/**
	 * 63, together with Err_Cancel_Failed (66), Err_OrderNotDeal (36), 80 and 81, lies outside the
	 * continuous 2 to 31 run. None of these values is used by any other constant.
	 */
	public static final int Err_RiskOrder_OrderTypeNotPermission = 63; // 风控委托类型不支持

	public static final int Err_OrderRequest_OrderIDExists = 80; // 订单ID已存在
	/**
	 * This code and Err_OrderRequest_OrderIDExists use 80 and 81. Their messages are stored in the
	 * 公共 section of the static block, not with the 3000-series order-request codes.
	 */
	public static final int Err_OrderRequest_BilateralPositionDenied = 81; // 不允许双边持仓

	/*
	 * 交割单相关错误码
	 */
	public static final int Err_Delivery_DeliveryPriceErr = 92;// 交割价格错误
	/**
	 * The delivery codes are 92, 110 to 112, 115, 117, 119 and 120. No constant here takes 113,
	 * 114, 116 or 118. Err_Exch_Reckoning (119) sits among them even though its name has no
	 * Delivery part.
	 */
	public static final int Err_DeliveryHoldNotExist = 110;// 交割单不存在
	public static final int Err_DeliveryQtyDoNotMatch = 111;// 交割数量不匹配
	public static final int Err_DeliveryHoldNotFreezed = 112;// 交割单没有被冻结
	public static final int Err_AuditRefused = 115;// 审核拒绝
	public static final int Err_Delivery_ChargeOrAmountInvalid = 117;// 交割货款或手续费为空
	public static final int Err_Exch_Reckoning = 119;// 交易所结算中，无法修改模式及状态
	public static final int Err_Delivery_Exception = 120;// 交割内部处理异常
	/*
	 * 资金错误码
	 */
	public static final int Err_Money_BuildResponsMsgErr = 4042;// 构造回应数据包错误
	/**
	 * The funds constants are not declared in numeric order; for example 4042 is declared before
	 * 4041, and 4017 appears among the 4030s. Across every Err_Money_ constant, the values run
	 * from 4001 to 4122 with each used once, so 4123 is the next free value.
	 */
	public static final int Err_Money_UpdateSQLErr = 4041;// 执行SQL语句失败
	public static final int Err_Money_CalculateMarketFreezeMarginErr = 4032;// 做市商计算冻结保证金错误
	public static final int Err_Money_CalculateMarketOccupyMarginErr = 4033;// 做市商计算占用保证金错误
	public static final int Err_Money_CalculateMarketBuildStoreChargeErr = 4034;// 做市商计算建仓手续费错误
	/**
	 * 4017 and this code's neighbour 4018 are declared among the margin and charge calculations.
	 * Numerically they close the gap between 4016 and 4019 in the continuous run.
	 */
	public static final int Err_Money_CalculateMarketBuildStoreWarehouseChargeErr = 4017;// 计算建仓仓单服务费错误
	public static final int Err_Money_CalculateMarketCloseStoreChargeErr = 4035;// 做市商计算平仓手续费错误
	public static final int Err_Money_CalculateMarketCloseStoreWarehouseChargeErr = 4018;// 平仓仓单服务费计算错误
	public static final int Err_Money_CalculateBiddingFreezeMarginErr = 4038;// 竞价冻结保证金计算错误
	public static final int Err_Money_CalculateBiddingOccupyMarginErr = 4039;// 竞价占用保证金计算错误
	public static final int Err_Money_AmountNotEnoughErr = 4047;// 交割金额不足
	public static final int Err_Money_CalculateMarketDeliveryAmountErr = 4046;// 交割金额计算失败

	/**
	 * The Ex sub-band uses 4115 to 4120, declared in the order 4115, 4117, 4116. This group's
	 * Err_Money_Ex_GetExOrderMoneyLogErr (4116) and Err_Money_GetExOrderMoneyLogErr (4121) differ
	 * only by the Ex_ part of the name. Each maps to a different message, so picking the wrong
	 * name still compiles but returns the other text.
	 */
	public static final int Err_Money_Ex_CheckMsgAndDBLegalErr = 4115;// 检查数据包和数据库连接失败
	public static final int Err_Money_Ex_CheckMsgIsHandleErr = 4117;// 检查该消息是否已经执行过失败
	public static final int Err_Money_Ex_GetExOrderMoneyLogErr = 4116;// 获取外部资金记录失败
	public static final int Err_Money_Ex_AccountStatusErr = 4118;// 账户状态错误
	public static final int Err_Money_Ex_AccountPwdErr = 4119;// 账户密码错误
	public static final int Err_Money_Ex_MoneyIsNotEnough = 4120;// 资金账户钱不够

	public static final int Err_Money_AccountNotExist = 4001;// 资金_账户不存在
	public static final int Err_Money_AccountRelateGoodsRuleNotExist = 4002;// 资金_账户关联的商品参数规则不存在
	public static final int Err_Money_GoodsCodeNotExist = 4003;// 资金_商品不存在
	public static final int Err_Money_OriOrderMoneyLogNotExist = 4004;// 资金_原资金订单流水不存在
	public static final int Err_Money_OriLogIsNotFreeze = 4005;// 资金_原资金订单流水不是冻结流水
	public static final int Err_Money_OriLogIsNotOccuption = 4006;// 资金_原资金订单流水不是建仓流水
	public static final int Err_Money_OriLogHadBeUnfreezed = 4007;// 资金_原资金订单流水已解冻
	public static final int Err_Money_OriLogHadBeOpenedOrder = 4008;// 资金_原资金订单流水已建仓
	public static final int Err_Money_OriLogHadBeClosedOrder = 4009;// 资金_原资金订单流水已平仓
	/**
	 * 4010 and 4011 distinguish an existing record that ran successfully from one that failed.
	 * Both are nonzero, so they are not Err_Ok.
	 */
	public static final int Err_Money_ALREADY_RECORD_OK = 4010;// 记录存在而且执行成功
	public static final int Err_Money_ALREADY_RECORD_ERR = 4011;// 记录存在而且执行失败
	public static final int Err_Money_GetBidGoodsArguesErr = 4012;// 获取竞价商品属性错误
	public static final int Err_Money_GetBidParamterRuleErr = 4013;// 获取竞价参数规则类型表
	public static final int Err_Money_GetMarketGoodsArguesErr = 4014;// 获取做市商品属性错误
	public static final int Err_Money_GetMarketParamterRuleErr = 4015;// 获取做市参数规则类型表
	public static final int Err_Money_InsertOrderMoneyLogErr = 4016;// 插入OrderMoneyLog表错误
	public static final int Err_Money_InsertOrderMoneyLogAttachErr = 4019;// 插入OrderMoneyLogAttach表错误
	public static final int Err_Money_GetHistoryOrderMoneyLogAttachErr = 4020;// 获取OrderMoneyLogAttach表历史数据错误
	public static final int Err_Money_GetMarketMakerFreezeMarginRecordErr = 4021;// 做市商冻结消息去重查询发生错误
	public static final int Err_Money_GetBiddingFreezeMarginRecordErr = 4022;// 竞价冻结消息去重查询发生错误
	public static final int Err_Money_GetMarketMakerUnFreezeMarginRecordErr = 4023;// 做市商解冻消息去重查询发生错误
	public static final int Err_Money_GetBiddingUnFreezeMarginRecordErr = 4024;// 竞价解冻消息去重查询发生错误
	public static final int Err_Money_GetMarketMakerBuildStoreRecordErr = 4025;// 做市商建仓去重查询发生错误
	public static final int Err_Money_GetBiddingBuildStoreRecordErr = 4026;// 竞价建仓去重查询发生错误
	public static final int Err_Money_GetBiddingCloseStoreRecordErr = 4027;// 竞价平仓去重查询发生错误
	public static final int Err_Money_GetMarketMakerCloseStoreRecordErr = 4028;// 做市商平仓去重查询发生错误
	public static final int Err_Money_MarketFreezeCheckErr = 4029;// 做市商冻结消息去重检查函数发生错误
	public static final int Err_Money_MarketFreezeProcMsgErr = 4030;// 做市商冻结消息处理函数发生错误
	public static final int Err_Money_GetTaAccountInfoErr = 4031;// 获取资金账号信息发生错误
	public static final int Err_Money_CalculateBiddingBuildStoreChargeErr = 4036;// 竞价计算建仓手续费错误
	public static final int Err_Money_CalculateBiddingCloseStoreChargeErr = 4037;// 竞价计算平仓手续费错误
	public static final int Err_Money_FreezeMarginNotEnoughErr = 4040;// 冻结保证金时候可用保证金不足
	public static final int Err_Money_BiddingFreezeCheckErr = 4043;// 竞价冻结消息去重检查错误
	public static final int Err_Money_BiddingFreezeProcMsgErr = 4044;// 竞价冻结消息处理错误
	public static final int Err_Money_BuildOrderMoneyCheckErr = 4045;// 做市商建仓去重检查错误
	public static final int Err_Money_OLADeliveryRemoveOccupyErr = 4048;// 交割解占用失败
	public static final int Err_Money_UpdateTaAccountDeliveryAskErr = 4049;// 交割更新SQL语句失败
	public static final int Err_Money_UpdateTaAccountDeliveryAuditOkErr = 4050;// 交割成功后更新SQL语句失败
	public static final int Err_Money_UpdateTaAccountDeliveryAuditRefuseErr = 4051;// 交割失败更新资金表SQL错误
	public static final int Err_Money_GetDeliveryAuditRefuseRecordErr = 4052;// 获取交割失败的流水记录失败
	public static final int Err_Money_GetDeliveryAuditOkRecordErr = 4053;// 获取交割成功的流水记录失败
	public static final int Err_Money_GetDeliveryAskRecordErr = 4054;// 获取交割申请的流水记录失败
	public static final int Err_Money_BuildOrderMoneyProcErr = 4055;// 做市商建仓消息处理发生错误
	public static final int Err_Money_UpdateTaAccountBuildStoreErr = 4056;// 更新建仓关于TaAccount数据发生错误
	public static final int Err_Money_CloseOrderMoneyProcCheckErr = 4057;// 做市商平仓去重检查错误
	public static final int Err_Money_CloseOrderMoneyProcErr = 4058;// 做市商平仓消息处理错误
	public static final int Err_Money_UpdateTaAccountCloseStoreErr = 4059;// 更新平仓关于TaAccount数据发生错误
	public static final int Err_Money_UpdateBiddingCloseStoreRecordErr = 4060;// 更新竞价记录集状态错误
	public static final int Err_Money_BiddingBuildStoreEntrustProcErr = 4061;// 竞价撮合建仓委托消息处理错误
	public static final int Err_Money_GetGoodsAndBidParamterRuleErr = 4062;// 竞价获取商品信息和参数规则错误
	public static final int Err_Money_GetGoodsAndBidParamterRulePrivateErr = 4063;// 竞价GetGoodsAndBidParamterRulePrivate执行失败
	public static final int Err_Money_GetBidBuildOrCloseStoreInfoErr = 4064;// 获取竞价建仓平仓信息错误
	public static final int Err_Money_GetOutsideInfoErr = 4065;// 获取对手单信息错误
	public static final int Err_Money_GetDealInfoErr = 4066;// GetDealInfo函数执行失败
	public static final int Err_Money_UpdateDataPrivateErr = 4067;// 执行一个单相关SQL失败
	public static final int Err_Money_BidRemainFreezeQtyErr = 4068;// 竞价建仓释放冻结保证金数目错误
	public static final int Err_Money_BidRemainOccupyQtyQtyErr = 4069;// 竞价释放占用保证金数目错误
	public static final int Err_Money_ContractNoteErr = 4070;
	public static final int Err_Money_BiddingCloseStoreEntrustProcErr = 4071;// 竞价平仓委托处理失败
	public static final int Err_Money_UpdateTaAccountFreezeMarginErr = 4072;// 更新资金表冻结保证金失败
	public static final int Err_Money_InsertTaAccountLogErr = 4073;// 插入资金历史表数据失败
	public static final int Err_Money_UpdateOrderMoneyLogAttachBuildStoreErr = 4074;// 更新资金流水附加表建仓数据失败
	public static final int Err_Money_UpdateOrderMoneyLogAttachCloseStoreErr = 4075;// 更新资金流水附加表平仓数据失败
	public static final int Err_Money_UpdateOrderMoneyLogAttachUnFreeErr = 4076;// 更新资金流水附加表解冻数据失败
	public static final int Err_Money_CalculateBuildStoreAndUnFreezeMarginErr = 4077;// 建仓解冻资金计算失败
	public static final int Err_Money_CalculateCloseStoreUsedMarginErr = 4078;// 平仓解占用保证金计算失败
	public static final int Err_Money_BiddingBuildStoreEntrustFailProcErr = 4079;// 竞价建仓委托处理失败
	public static final int Err_Money_BiddingBuildStoreRevokeProcErr = 4080;// 竞价建仓撤单处理失败
	public static final int Err_Money_CalculateCloseStoreBuildAmountErr = 4081;// 平仓解除建仓成交金额计算失败
	public static final int Err_Money_GetUnFreezeMarginRecordErr = 4082;// 订单流水表解冻记录获取失败
	public static final int Err_Money_MarketUnFreezeCheckErr = 4083;// 解冻消息的检查失败
	public static final int Err_Money_GetDeliveryExceptionRecordErr = 4084;// 获取交割回退记录失败
	public static final int Err_Money_UpdateTaAccountDeliveryExceptionErr = 4085;// 交割回退更新SQL失败
	public static final int Err_Money_ClientAmountErr = 4086;// 交割客户端和服务器端交割金额不匹配
	public static final int Err_Money_BankNotHasAccountCode = 4087;// 没有传入AccountCode
	public static final int Err_Money_BankNotHasExchticket = 4088;// 没有传入Exchticket
	public static final int Err_Money_BankNotClearAccount = 4089;// 不是干净账户
	public static final int Err_Money_BankSQLExecFail = 4090;// SQL执行失败
	public static final int Err_Money_BankGetOrderMoneyLogStatusErr = 4091;// 获取交易状态失败
	public static final int Err_Money_BankAccountIsBusy = 4092;// 用户状态忙碌
	public static final int Err_Money_BankOutMoneyNotEnough = 4093;// 出金资金不够
	public static final int Err_Money_BankPasswordErr = 4094;// 资金密码错误
	public static final int Err_Money_SetReturnPackErr = 4095;// 竞价设置回应包错误
	public static final int Err_Money_BiddingCheckProcErr = 4096;// 竞价消息的检查消息错误
	public static final int Err_Money_GetBiddingRecordErr = 4097;// 获取竞价消息记录失败
	public static final int Err_Money_UpdateTaAccountAdjustErr = 4098;// 更新资金表资金调整消息处理失败
	public static final int Err_Money_MemberBuildOrderMoneyProcErr = 4099;// 会员建仓消息处理失败
	public static final int Err_Money_UpdateTaAccountMemberBuildStoreErr = 4100;// 更新会员建仓资金流水失败
	public static final int Err_Money_UpdateTaAccountAllUsedMarginErr = 4101;// 更新会员资金流水表占用金额失败
	/**
	 * Three codes describe insufficient margin: this one (4102, 资金_保证金不足),
	 * Err_OrderRequest_MarginNotEnough (3022, 委托账号保证金不足) and Err_Bank_Money_Not_Enough (-5002,
	 * 保证金不足). Each maps to its own text.
	 */
	public static final int Err_Money_MarginNotEnough = 4102;// 资金_保证金不足
	public static final int Err_Money_UnfreezeQtyUnequalFreezeQty = 4103;// 资金_解冻商品数量与冻结商品数量不一致
	public static final int Err_Money_OutMoneyNotEnough = 4104;// 资金_出金账户余额不足
	public static final int Err_Money_UpdateOrderDetailFreezeMaginErr = 4105;// OrderDetail更新冻结保证金失败
	public static final int Err_Money_BankAccountStatusErr = 4106;// 资金账号状态不对
	public static final int Err_Money_MemTransOrdersErr = 4107;// 会员转单失败
	public static final int Err_Money_MemNotAllowDCreatePos = 4108;// 不允许会员往净头寸增加的方向持仓
	public static final int Err_Money_MemNotAllowRCreatePos = 4109;// 不允许会员反向建仓超过净头寸
	public static final int Err_Money_MemNotAllowCreatePos = 4110;// 不允许会员自营
	public static final int Err_Money_LockTaAccountErr = 4111;// 锁定账户失败
	public static final int Err_Money_CheckInsideAdjustTaAmountRecordErr = 4112;// 资金调整检查失败
	public static final int Err_Money_GetInsideAdjustTaAmountRecordErr = 4113;// 获取资金调整记录失败
	public static final int Err_Money_MaxAgreeAmountErr = 4114;// 超过最大设定的占用保证金
	/**
	 * 4121 and 4122 follow the Ex sub-band numerically even though their declarations come after
	 * the large block that ends at 4114.
	 */
	public static final int Err_Money_GetExOrderMoneyLogErr = 4121;// 获取外部支付接口记录失败
	public static final int Err_Money_Ex_GetRecordNumErr = 4122;// 获取记录数目不对

	/*
	 * 风控错误码
	 */
	public static final int Err_Report_ReportTypeNotSupport = 13001;// 报表类型不支持
	/**
	 * Under the 风控 heading, the constants use the Err_Report_ prefix and take the consecutive
	 * values 13001 to 13019. The next free value in this band is 13020.
	 */
	public static final int Err_Report_InvalidAccountCodeOrLoginCode = 13002;// 无效的用户账号或登录账号
	public static final int Err_Report_InvalidMemberNameOrCode = 13003;// 无效的会员名称或代码
	public static final int Err_Report_TimeTypeNotSupport = 13004;// 报表时间类型不支持
	public static final int Err_Report_OrderDataQueryFailed = 13005;// 委托单价数据获取失败
	public static final int Err_Report_OrderLogDataQueryFailed = 13006;// 成交单价数据获取失败
	public static final int Err_Report_CloseDataQueryFailed = 13007;// 平仓单据数据获取失败
	public static final int Err_Report_HolderDataQueryFailed = 13008;// 持仓单价数据获取失败
	public static final int Err_Report_AmountDataQueryFailed = 13009;// 资金流水数据获取失败
	public static final int Err_Report_TaaccountQueryFailed = 13010;// 资金账户数据获取失败
	public static final int Err_Report_ChargeDetailQueryFailed = 13011;// 费用数据获取失败
	public static final int Err_Report_ListTradeQueryFailed = 13012;// 挂牌交易数据获取失败
	public static final int Err_Report_ListDeliveryQueryFailed = 13013;// 挂牌交割数据获取失败
	public static final int Err_Report_DealQueryFailed = 13014;// 成交数据获取失败
	public static final int Err_Report_InvalidExchID = 13015;// 无效交易所ID
	public static final int Err_Report_InvalidDateValue = 13016;// 无效的报表日期值
	public static final int Err_Report_MsgUnserializeFailed = 13017;// 报表消息反序列化失败
	public static final int Err_Report_InvalidAreaCode = 13018;// 无效机构代码
	public static final int Err_Report_NoRequestRight = 13019;// 没有请求该报表权限

	/*
	 * 出入金错误码
	 */
	public static final int Err_CancelNotSupported = 31; // 当前时间不支持撤单
	/**
	 * Err_INVALID_ORDER_TYPE (18) through Err_CancelNotSupported (31) form a consecutive run. It
	 * continues directly from the 2 to 17 block, so each value from 2 to 31 is taken. The cash
	 * codes use 24 to 29, and 30 and 31 are order-status codes declared under the same heading.
	 * Err_OrderNotDeal (36) and this 66 stand apart from that run.
	 */
	public static final int Err_Cancel_Failed = 66; // 撤单失败
	public static final int Err_OrderNotDeal = 36; // 委托未成交
	public static final int Err_OrderStatus = 30; // 错误的委托状态
	public static final int Err_OFFSET_OUT_SCOPE = 22; // 价格偏移超出范围
	public static final int Err_INVALID_PRICE_OFFSET = 23; // 错误的偏移点差
	public static final int Err_QUOTESERVER_EXCEPTION = 21; // 行情服务异常
	public static final int Err_INVALID_BUYORSELL = 20; // 错误的买卖方向
	public static final int Err_NOT_ENOUGH_POSITIONS = 19; // 头寸不足
	public static final int Err_INVALID_ORDER_TYPE = 18; // 错误的订单类型
	/**
	 * The cash codes use 24 to 29 consecutively. Their messages all begin with 出入金_, which marks
	 * them apart from the bank-band messages with similar wording.
	 */
	public static final int Err_Cashio_AccountNotExist = 24;// 出入金_账户不存在
	public static final int Err_Cashio_BankAccountNotExist = 25;// 出入金_银行账户不存在
	public static final int Err_Cashio_ReqMsgIsError = 26;// 出入金_请求消息错不存在
	public static final int Err_Cashio_DealFailed = 27;// 出入金_处理失败
	public static final int Err_Cashio_AmountIsError = 28;// 出入金_金额错误
	public static final int Err_Cashio_ExchTicketNotExist = 29;// 出入金_交易所流水号不存在

	/**
	 * These four codes (5016 to 5019) fill the gap between Err_Bank_SigningUnsuccess (5015) and
	 * Err_Bank_InvalidCusBankID (5020). They are unrelated to the negative bank code -5016:
	 * getErrorMessage(5016) returns 银行账户为空, while getErrorMessage(-5016) returns the
	 * task-in-progress text.
	 */
	public static final int Err_BankAccountNoEmpty = 5016;// 银行账户为空
	public static final int Err_BankAccountNoWrong = 5017;// 银行账户错误
	public static final int Err_BankAccountNameEmpty = 5018;// 账户名称为空
	public static final int Err_BankAccountNameWrong = 5019;// 账户名称错误

	/*
	 * WEB登陆错误码
	 */
	public static final int Err_Version_NoMatch = 2001; // 软件版本过低不能登陆
	/**
	 * Only these two values, 2001 and 2002, are used in the 2000s band.
	 */
	public static final int Err_IP_INVALID = 2002; // IP地址不在允许范围内

	/*
	 * 管理服务部分
	 */

	public static final int Err_Manage_DealOneAddBidParamRuleFiled = 11001;// 单条新增竞价参数规则处理失败
	/**
	 * The management codes use 11001 to 11070. Err_Manage_OpenNumMinLargeMax (11058) is declared
	 * after 11059, but no value in the range is skipped or repeated, so 11071 is next.
	 */
	public static final int Err_Manage_DealOneModBidParamRuleFiled = 11002;// 单条修该竞价参数规则处理失败
	public static final int Err_Manage_DealOneAddMarkParamRuleFiled = 11003;// 单条新增做市参数规则处理失败
	public static final int Err_Manage_DealOneModMarkParamRuleFiled = 11004;// 单条修该做市参数规则处理失败
	public static final int Err_Manage_GetMarkRightByMemberIDFiled = 11005;// 通过会员ID获取市场权限失败
	public static final int Err_Manage_MemberIDNoMarkRight = 11006;// 会员ID没有市场权限
	public static final int Err_Manage_GoodsCodeIsExist = 11007; // 商品代码重复
	public static final int Err_Manage_PhoneNumIsNotDigit = 11008; // 电话号码不是数字
	public static final int Err_Manage_CustHaveRelateAcct = 11009; // 用户有关联账户
	public static final int Err_Manage_InsertTaacountFailed = 11010;// 插入资金账户失败
	public static final int Err_Manage_FieldIsNotAlnum = 11011;// 字段不是字母或者数字
	public static final int Err_Manage_FieldIsNotAlpha = 11012;// 字段不是字母
	public static final int Err_Manage_FieldIsNotDigit = 11013;// 字段不是数字
	public static final int Err_Manage_FieldLenIsError = 11014;// 字段长度错误
	public static final int Err_Manage_CodeIsExist = 11015;// 代码重复
	public static final int Err_Manage_NameIsExist = 11016;// 名称重复
	public static final int Err_Manage_AddAreaFiled = 11017;// 新增机构失败
	public static final int Err_Manage_GenerateIDFiled = 11018;// 生成ID失败
	public static final int Err_Manage_GetExchIDFiled = 11019;// 获取交易所ID失败
	public static final int Err_Manage_GetTaAcountInfoFiled = 11020;// 获取资金账户信息失败
	public static final int Err_Manage_AccountHasMoney = 11021;// 账户有资金
	public static final int Err_Manage_AreaHaveChildArea = 11022;// 机构有子机构
	public static final int Err_Manage_AreaHaveAcct = 11023;// 机构有账户
	public static final int Err_Manage_ChooseParentAreaError = 11024;// 选择的父级机构有错
	public static final int Err_Manage_QryChlidAreaError = 11025;// 查询子机构有错
	public static final int Err_Manage_QryMemberIDByCodeFailed = 11026;// 通过会员代码获取会员ID失败
	public static final int Err_Manage_OperateProcess = 11027;// 任务处理中
	public static final int Err_Manage_QryMemberInfoFailed = 11028;// 查询会员信息失败
	public static final int Err_Manage_MemHasFullAreaNum = 11029;// 会员允许的机构数据已满，不能新增
	public static final int Err_Manage_MemHasSubArea = 11030;// 会员有子机构
	public static final int Err_Manage_CurrencyUsedInGoods = 11031;// 商品在用该币种
	public static final int Err_Manage_ExchIsNotClose = 11032;// 交易所状态不为休市状态
	public static final int Err_Manage_GetExchInfoFailed = 11033;// 获取交易所信息失败
	public static final int Err_Manage_UpdateCurrencyExchangeError = 11034;// 更新汇率出错
	public static final int Err_Manage_UserIsCreatedInOther = 11035;// 该用户在其他会员或者交易所下开过户
	public static final int Err_Manage_UpdateParamRuleOnTypeError = 11036;// 修改商品联动修改交易参数收费方式失败
	public static final int Err_Manage_InsertParamRuleError = 11037;// 新增商品联动新增交易参数失败
	public static final int Err_Manage_DelParamRuleError = 11038;// 删除商品联动删除交易参数失败
	public static final int Err_Manage_UpdateMemberChargeDividError = 11039;// 修改商品联动修改收费分成失败
	public static final int Err_Manage_InsertMemberChargeDividError = 11040;// 新增商品联动新增收费分成失败
	public static final int Err_Manage_DelMemberChargeDividError = 11041;// 删除商品联动删除收费分成失败
	public static final int Err_Manage_GoodsIsNotList = 11042;// 商品不是上市状态
	public static final int Err_Manage_MarketIsNotList = 11043;// 市场不是上市状态
	public static final int Err_Manage_GetMarketInfoError = 11044;// 获取市场信息失败
	public static final int Err_Manage_GetGoodsStatusError = 11045;// 获取商品状态失败
	public static final int Err_Manage_GoodsExistOrderDetail = 11046;// 商品下存在委托单据
	public static final int Err_Manage_GoodsExistHolderDetail = 11047;// 商品下存在持仓单据
	public static final int Err_Manage_GoodsIsNotClose = 11048;// 商品运行状态不是休市状态
	public static final int Err_Manage_MarketIsNotClose = 11049;// 市场运行状态不是休市状态
	public static final int Err_Manage_MarketHaveListGoods = 11050;// 市场下有上市商品
	public static final int Err_Manage_CurrencyExchangeIsExist = 11051;// 汇率已经存在
	public static final int Err_Manage_GoodsExistCurrenryExchange = 11052;// 商品下存在该汇率
	public static final int Err_Manage_StatusNotListToUnList = 11053;// 市场或者商品状态不能由上市修改为未上市
	public static final int Err_Manage_ModMarketStatusFailed = 11054;// 处理市场状态失败
	public static final int Err_Manage_ModGoodsStatusFailed = 11055;// 处理商品状态失败
	public static final int Err_Manage_MemTradeNumError = 11056;// 会员下会员交易员数量错误
	public static final int Err_Manage_DataIsUsing = 11057;// 数据在使用中
	public static final int Err_Manage_MaxOpenNumLagMaxBuyNum = 11059;// 单笔最大建仓数量大于最大买持仓数量
	public static final int Err_Manage_OpenNumMinLargeMax = 11058;// 单笔最小建仓数量大于单笔最大建仓数量
	public static final int Err_Manage_ModAreaFailed = 11060;// 修改机构失败
	public static final int Err_Manage_StartLargeEndTime = 11061;// 开始时间大于结束时间
	public static final int Err_Manage_MktTimeOutExchTime = 11062;// 市场开休市计划没有在交易所交易时间段范围内
	public static final int Err_Manage_QryContTypeFailed = 11063;// 查询内容权限失败
	public static final int Err_Manage_CheckDateTimeError = 11064;// 校验时间有错
	public static final int Err_Manage_SetTimePeriodDup = 11065;// 设置了重复的时间段
	/**
	 * This code lies inside the management band at 11066 but has no Err_Manage_ prefix, so search
	 * for it by its own name.
	 */
	public static final int Err_Missing_Fields = 11066; // 缺少必需的字段
	public static final int Err_Manage_GetUserInfoFailed = 11067; // 获取用户信息失败
	public static final int Err_Manage_GetContRightFailed = 11068; // 获取内容权限失败
	public static final int Err_Manage_UseIsExists = 11069; // 该用户已经存在
	public static final int Err_Manage_InActiveAccountUnOff = 11070; // 未激活账户不能销户

	/*
	 * 中间业务管理部分错误码
	 */
	public static final int Err_Bank_Acc_Not_Exit = -5001; // 客户不存在
	/**
	 * The negative bank codes keep their value in each trailing comment. They run from -5001 to
	 * -5026, then jump to -5111, -5199, -5230 to -5233 and -5300 to -5305. Their negative values
	 * keep them apart from the positive 5000 to 5105 band even where the absolute values match.
	 */
	public static final int Err_Bank_Money_Not_Enough = -5002;// -5002 保证金不足
	public static final int Err_Bank_Card_Acc_Not_Match = -5003;// -5003 卡号与帐号不符
	public static final int Err_Bank_CustormAcc_Freeze = -5004;// -5004 客户号冻结
	public static final int Err_Bank_Money_Cross_Limit = -5005;// -5005 转帐金额超限
	public static final int Err_Bank_Pwd_Error = -5006;// -5006 银行密码错
	public static final int Err_Bank_BankAcc_Freeze = -5007;// -5007 银行号冻结
	public static final int Err_Bank_Req_Type_Error = -5008;// -5008 请求类型错
	public static final int Err_Bank_Money_Pwd_Error = -5009;// -5009 资金密码错
	public static final int Err_Bank_ExchTicket_Not_Exist = -5010;// -5010 期货流水不存在
	public static final int Err_Bank_BankTicket_Not_Exist = -5011;// -5011 银行流水不存在
	public static final int Err_Bank_Not_Time = -5012;// -5012 转帐时间已过
	public static final int Err_Bank_Not_Exist = -5013;// -5013 银行代码不存在
	public static final int Err_Bank_Operate_Error = -5014;// -5014 凭证操作失败
	public static final int Err_Bank_Req_Not_Exist = -5015;// -5015 请求不存在
	/**
	 * -5016 is the only negative bank code whose message is put after the -5300 group in the
	 * static block. Where it sits in the block makes no difference, because no other constant
	 * shares its value.
	 */
	public static final int Err_Bank_TaskDoing = -5016;// -5016 你提交的业务已受理，正在处理中，请稍后
	public static final int Err_Bank_Net_Error = -5017;// -5017 通讯错误
	public static final int Err_Bank_ExchOperate_Error = -5018;// -5018 期货凭证操作失败
	public static final int Err_Bank_Config_Error = -5019;// -5019 设置错误
	public static final int Err_Bank_Sys_Error = -5020;// -5020 系统错误
	public static final int Err_Bank_Acc_Existed = -5021;// -5021 已开户
	public static final int Err_Bank_Acc_Detached = -5022;// -5022 已销户
	public static final int Err_Bank_Not_Detached_For_Trade = -5023;// -5023 该客户当日有转帐操作,不能销户
	public static final int Err_Bank_Certificate_Error = -5024;// -5024 证件号码错误
	public static final int Err_Bank_ExchAdjust_Error = -5025;// -5025 企业冲正失败
	public static final int Err_Bank_Status_Error = -5026;// -5026 资金帐号状态错
	public static final int Err_Bank_Mac_Error = -5111;// -5111 MAC校验错
	public static final int Err_Bank_NoCheck_Open = -5230;// -5230 企业未签到
	public static final int Err_Bank_NoCheck_Open_Today = -5231;// -5231 企业本日未签到
	public static final int Err_Bank_NoCheck_Close = -5232;// -5232 企业未签退
	public static final int Err_Bank_NoCheck_Close_Today = -5233;// -5233 企业本日未签退
	public static final int Err_Bank_Others_Error = -5199;// -5199 其它错误
	public static final int Err_Bank_NoSend_Error = -5300;// -5300 交易所发起的业务未发送
	public static final int Err_Bank_Connect_Error = -5301;// -5301 交易所发起的业务连接错误
	public static final int Err_Bank_Send_Error = -5302;// -5302 交易所发起的业务发送错误
	public static final int Err_Bank_Receive_Error = -5303;// -5303 交易所发起的业务接收错误
	public static final int Err_Bank_Receive_Parse_Error = -5304;// -5304 交易所发起的业务接收解析错误
	public static final int Err_Bank_Exch_Unknow_Error = -5305;// -5305 交易所发起的业务未知错误
	/**
	 * The positive bank band starts at 5000. Counting 5016 to 5019 declared above and the Err_DB_,
	 * Err_File_ and plain Err_ names below, it uses each value from 5000 to 5105 once, so 5106 is
	 * next.
	 */
	public static final int Err_Bank_InOutIni = 5000;// 出入金初始化
	public static final int Err_Bank_SignStatusNotAllowSign = 5001;// 操作出现异常！请登录网银查看操作是否成功？并联系公司客服人员！
	/**
	 * 5001 and 5002 store identical message text. A caller that needs to know whether signing or
	 * cancelling failed must keep the integer, not just the returned string.
	 */
	public static final int Err_Bank_SignStatusNotAllowCancelSign = 5002; // 操作出现异常！请登录网银查看操作是否成功？并联系公司客服人员！
	public static final int Err_Bank_BankSignedTasDealFailed = 5003;// 银行签约成功，交易系统处理失败！请联系客服人员！
	public static final int Err_Bank_BankCancelSignedTasDealFailed = 5004;// 银行解约成功，交易系统处理失败！请联系客服人员！
	public static final int Err_Bank_BankSignFailedTasDealFailed = 5005;// 银行签约失败，交易系统处理失败！请联系客服人员！
	public static final int Err_Bank_BankCancelSignFailedTasDealFailed = 5006;// 银行解约失败，交易系统处理失败！请联系客服人员！
	public static final int Err_Bank_MoneyServerCheckFailed = 5007;// 资金服务检查失败
	public static final int Err_Bank_LiquidationStatementNULL = 5008;// 清算对账表为空
	public static final int Err_Bank_ExchangeCommisionErr = 5009;// 获取交易所手续费出错
	public static final int Err_Bank_LiquidationTotalMsgErr = 5010;// 获取清算汇总信息出错
	public static final int Err_Bank_funccodeInvalid = 5011;// 功能码无效
	public static final int Err_Bank_SelectSigningMsgErr = 5012;// 查询签约信息失败，请联系客服人员！
	public static final int Err_Bank_ModifyResultErr = 5013;// 获取修改结果失败，请联系客服人员！
	public static final int Err_Bank_SigningMsgErr = 5014;// 获取签约信息失败，请联系客服人员！
	public static final int Err_Bank_SigningUnsuccess = 5015;// 签约失败
	public static final int Err_Bank_InvalidCusBankID = 5020;// 无效的托管银行编号
	public static final int Err_Bank_SignConfirming = 5021;// 签约审核中
	public static final int Err_Bank_CancelSignConfirming = 5022;// 解约审核中
	public static final int Err_Bank_InAmountInvalid = 5023;// 入金金额不能小于等于0
	public static final int Err_Bank_OutAmountInvalid = 5024;// 出金金额不能大于等于0
	public static final int Err_Bank_InTimeInvalid = 5025;// 入金不在时间段内
	public static final int Err_Bank_OutTimeInvalid = 5026;// 出金不在时间段内
	public static final int Err_Bank_InClose = 5027;// 入金已关闭
	public static final int Err_Bank_OutClose = 5028;// 出金已关闭
	public static final int Err_Bank_InMinAmount = 5029;// 小于最小入金金额
	public static final int Err_Bank_OutMinAmount = 5030;// 小于最小出金金额
	public static final int Err_Bank_InMaxAmount = 5031;// 大于最大入金金额
	public static final int Err_Bank_OutMaxAmount = 5032;// 大于最大出金金额
	/**
	 * getErrorMessage(5033) returns 不支持非人民币, which is the string stored in the static block. It
	 * sits inside the bank band despite having no Bank prefix.
	 */
	public static final int Err_CurrencyNotRmb = 5033;// 不是人民币
	public static final int Err_Bank_OutMaxSumCount = 5034;// 超过累计出金次数
	public static final int Err_Bank_OutMaxSumAmount = 5035;// 超过累计出金金额
	public static final int Err_Bank_CancelSigningUnsuccess = 5036;// 银行解约失败
	public static final int Err_Bank_MoneyServerFail = 5037;// 资金服务操作失败
	public static final int Err_Bank_CancelSignDoInOut = 5038;// 未签约不能对签约银行做出入金
	public static final int Err_Bank_GetCusBankIdInfo = 5039;// 获取托管银行信息失败
	public static final int Err_Bank_InfoInvalid = 5040;// 办理业务传输的信息与系统信息不一致
	public static final int Err_Bank_InMaxSumCount = 5041;// 超过累计入金次数
	public static final int Err_Bank_AmountInvalid = 5042;// 操作金额无效
	public static final int Err_Bank_ExtOperatorIDRepeated = 5043;// 外部操作流水号重复
	public static final int Err_Bank_BankSerialRepeated = 5044;// 银行交易流水号重复
	public static final int Err_Bank_AmountEmpty = 5045;// 操作金额不能为空
	public static final int Err_Bank_NotOpenFunction = 5046;// 此托管银行未开通此功能
	public static final int Err_Bank_GetSignInStatusErr = 5047;// 获取托管银行签到状态失败！请联系客服人员！
	public static final int Err_Bank_NoSignInNotAllowSign = 5048;// 您签约的托管银行尚未签到，不允许签约！
	public static final int Err_Bank_NoSignInNotAllowCancelSign = 5049;// 您签约的托管银行尚未签到，不允许解约！
	public static final int Err_Bank_NoSignInNotAllowDeposit = 5050;// 您签约的托管银行尚未签到，不允许入金！
	public static final int Err_Bank_NoSignInNotAllowDraw = 5051;// 您签约的托管银行尚未签到，不允许出金！
	public static final int Err_Bank_NotAllowMultiSignNeglectCurrency = 5052;// 您已使用其它币种与该托管银行签约成功，不允许再签约！
	public static final int Err_Bank_HaveSuccessDealNotAllowSign = 5053;// 您当日有成功的出入金，不允许签约！
	public static final int Err_Bank_HaveSuccessDealNotAllowCancelSign = 5054;// 您当日有成功的出入金，不允许解约！
	public static final int Err_Bank_HaveProcessDealNotAllowSign = 5055;// 您当日有尚未处理完成的出入金，不允许签约！
	public static final int Err_Bank_HaveProcessDealNotAllowCancelSign = 5056;// 您当日有尚未处理完成的出入金，不允许解约！
	public static final int Err_Bank_OutPositive = 5057;// 出金已冲正
	public static final int Err_Bank_SignedNotAllowUnSignedOutInMoney = 5058;// 该用户已签约，不允许做未签约的出入金！
	public static final int Err_Bank_SignedRepeat = 5059;// 您已与该托管银行签约成功，请不要重复签约！
	public static final int Err_Bank_CancelSignedRepeat = 5060;// 您没有与该托管银行签约，不需要解约！
	public static final int Err_Bank_CustomerAccUnSigned = 5061;// 该客户未签约，请先签约！
	public static final int Err_Bank_GetCusBankParamFailed = 5062;// 读取托管银行参数配置失败
	/**
	 * These Err_DB_ names use 5063, 5064 and later 5072, which are positive values in the bank
	 * band. They are separate from the negative Err_DB_ interface codes, and each message ends by
	 * telling the user to contact customer service.
	 */
	public static final int Err_DB_SelectDbFailed = 5063;// 查询信息失败，请联系客服人员！
	public static final int Err_DB_UpdateDbFailed = 5064;// 更新信息失败，请联系客服人员！
	public static final int Err_File_FileFormatErr = 5065;// 文件格式错误
	public static final int Err_File_OpenFileFailed = 5066;// 打开文件失败
	public static final int Err_File_ReadFileFailed = 5067;// 读取文件信息失败
	/**
	 * Err_CustomerSignIdEmpty (5068) and Err_CustomerSignIDEmpty (5086) differ only in the case of
	 * the final letters. Java treats them as two names, and both return 签约编号为空, so the integer
	 * shows which one a caller used.
	 */
	public static final int Err_CustomerSignIdEmpty = 5068;// 签约编号为空
	public static final int Err_AccountCodeEmpty = 5069;// 账户为空
	public static final int Err_CurrencyEmpty = 5070;// 币种为空
	public static final int Err_CusBankIDEmpty = 5071;// 托管银行编号为空
	public static final int Err_DB_InsertDbFailed = 5072;// 保存信息失败！请联系客服人员！
	public static final int Err_PayMentNoEmpty = 5073;// 缴费编号为空
	public static final int Err_PayMentNoWrong = 5074;// 缴费编号错误
	public static final int Err_ProtocolNoEmpty = 5075;// 协议编号为空
	public static final int Err_ProtocolNoWrong = 5076;// 协议编号错误
	public static final int Err_CertIDEmpty = 5077;// 证件编号为空
	public static final int Err_CertIDWrong = 5078;// 证件编号错误
	public static final int Err_ExBankNoEmpty = 5079;// 开户行为空
	public static final int Err_ExBankNoWrong = 5080;// 开户行错误
	public static final int Err_OpenBankNoEmpty = 5081;// 开户行支行为空
	public static final int Err_OpenBankNoWrong = 5082;// 开户行支行错误
	public static final int Err_SignStatusEmpty = 5083;// 签约状态为空
	public static final int Err_SignStatusInvalid = 5084;// 签约状态无效
	public static final int Err_ConfirmNotPass = 5085;// 审核不通过
	public static final int Err_CustomerSignIDEmpty = 5086;// 签约编号为空
	public static final int Err_CustomerSignIDWrong = 5087;// 签约编号错误
	public static final int Err_OldtaPwdEmpty = 5088;// 资金密码为空
	public static final int Err_OldtaPwdWrong = 5089;// 资金密码错误
	public static final int Err_CertTypeEmpty = 5090;// 证件类型为空
	public static final int Err_CertTypeWrong = 5091;// 证件类型错误
	public static final int Err_CertTypeInvalid = 5092;// 证件类型无效
	public static final int Err_BankSerialEmpty = 5093;// 银行交易流水号为空
	public static final int Err_Lock = 5094;// 加锁失败
	public static final int Err_AccountTypeEmpty = 5095;// 账户类型空异常
	public static final int Err_Bank_Comfirmed = 5096;// 此业务已审核
	public static final int Err_Bank_Task_Finish = 5097;// 此任务已结束
	public static final int Err_Bank_SettleExp = 5098;// 产生清算数据抛出异常
	public static final int Err_Bank_SettleGetPara = 5099;// 获取产生出错
	public static final int Err_Bank_SettleUneven = 5100;// 某费用不平
	public static final int Err_Bank_SettleCurrence = 5101;// 当前余额不平
	public static final int Err_Bank_SettleExchChange = 5102;// 交易所收费出现负数
	public static final int Err_Bank_SettleExchChangeSum = 5103;// 交易所费用明细与汇总不平
	public static final int Err_Bank_SettleExchBalance = 5104;// 期初余额不平
	public static final int Err_Bank_SettleExchInout = 5105;// 出入金不平

	/**
	 * The bidding codes take 7000 to 7003 but are declared in the order 7002, 7000, 7001, 7003.
	 */
	public static final int Err_ExceedPtSub = 7002; // 委托价格超过点差范围
	public static final int Err_ValidTypeNotSupported = 7000; // 竞价委托指定时间有效类型不支持
	public static final int Err_FOK = 7001; // 竞价委托FOK委托失败
	public static final int Err_OrderPropNotSupported = 7003; // 当前时间不支持该委托属性

	static {
		/*
		 * 接口错误码
		 */
		errorCodeMap.put(Err_DB_GetTotalSqlFailed, "构建统计记录数SQL语句失败");
		// The block runs once during class initialization. Static initializers execute in source
		// order, so the map field declared at the top already exists when these puts run. The puts
		// are grouped under their own section comments, which do not always match the declaration
		// groups. Their order matters only when two keys are equal, in which case the later put
		// wins.
		errorCodeMap.put(Err_DB_SqlIsNull, "SQL语句为空");
		errorCodeMap.put(Err_DB_InvalidSql, "无效的SQL语句");
		errorCodeMap.put(Err_DB_ConnectDbFailed, "请求数据库连接失败");
		errorCodeMap.put(Err_DB_BuildRspFailed, "响应消息打包失败");
		errorCodeMap.put(Err_DB_GetRecordFailed, "获取单条纪录失败");
		errorCodeMap.put(Err_DB_GetRecordsFailed, "获取多条纪录失败");
		errorCodeMap.put(Err_DB_ProcPageFailed, "分页处理失败");
		errorCodeMap.put(Err_DB_BuildSqlFailed, "构建sql语句失败");
		errorCodeMap.put(Err_DB_ExecSqlFailed, "执行SQL失败");
		errorCodeMap.put(Err_DB_CheckMsgFailed, "请求消息业务检验失败");
		errorCodeMap.put(Err_DB_CheckProtoFailed, "请求消息proto协议检查失败(调函数check_proto失败)");
		errorCodeMap.put(Err_DB_ParseMsgFailed, "请求消息解析失败(调函数ParseFromArray失败)");
		errorCodeMap.put(Err_Unknow, "未知错误");
		// The interface section stores its codes from -14 up to 0. The success code is therefore
		// the last entry here, with the text returned for a result of 0.
		errorCodeMap.put(Err_Ok, "正确处理");
		/*
		 * 公共错误码
		 */
		errorCodeMap.put(Err_AccountNotExist, "账户不存在");
		errorCodeMap.put(Err_PwdMismatching, "密码不匹配");
		errorCodeMap.put(Err_InvalidAccount, "无效账号");
		errorCodeMap.put(Err_DataError, "数据类型错误，表示proto");
		errorCodeMap.put(Err_InvalidAccountType, "无效账号类型");
		errorCodeMap.put(Err_InvalidPwd, "无效密码");
		errorCodeMap.put(Err_AccountTypeMisatching, "账号类型不匹配");
		errorCodeMap.put(Err_AccountNotOnline, "账号不在线");
		errorCodeMap.put(Err_PermissionFailed, "操作权限不够");
		errorCodeMap.put(Err_MemberCodeNotOnline, "会员无账户在线");
		errorCodeMap.put(Err_AccountOtherPlaceLogin, "账户在别处登录");
		errorCodeMap.put(Err_ValueIsNull, "值为空");
		errorCodeMap.put(Err_LoginCodeIsExist, "登录账户已经存在");
		errorCodeMap.put(Err_InvalidCardType, "无效的证件类型");
		errorCodeMap.put(Err_InvalidSex, "无效的性别");
		errorCodeMap.put(Err_InvalidMemberType, "无效的会员类型");
		// The 公共 section of the block also stores the order-type, price-offset, cash, order-status
		// and cancel codes (18 to 31, 36, 63, 66, 80, 81) and the delivery codes. One section here
		// therefore covers several declaration groups.
		errorCodeMap.put(Err_INVALID_ORDER_TYPE, "错误的订单类型");
		errorCodeMap.put(Err_NOT_ENOUGH_POSITIONS, "头寸不足");
		errorCodeMap.put(Err_INVALID_BUYORSELL, "错误的买卖方向");
		errorCodeMap.put(Err_QUOTESERVER_EXCEPTION, "行情服务异常");
		errorCodeMap.put(Err_OFFSET_OUT_SCOPE, "价格偏移超出范围");
		errorCodeMap.put(Err_INVALID_PRICE_OFFSET, "错误的偏移点差");
		errorCodeMap.put(Err_Cashio_AccountNotExist, "出入金_账户不存在");
		errorCodeMap.put(Err_Cashio_BankAccountNotExist, "出入金_银行账户不存在");
		errorCodeMap.put(Err_Cashio_ReqMsgIsError, "出入金_请求消息错不存在");
		errorCodeMap.put(Err_Cashio_DealFailed, "出入金_处理失败");
		errorCodeMap.put(Err_Cashio_AmountIsError, "出入金_金额错误");
		errorCodeMap.put(Err_Cashio_ExchTicketNotExist, "出入金_交易所流水号不存在");
		errorCodeMap.put(Err_OrderStatus, "错误的委托状态");
		errorCodeMap.put(Err_CancelNotSupported, "当前时间不支持撤单");
		errorCodeMap.put(Err_OrderNotDeal, "委托未成交");
		errorCodeMap.put(Err_RiskOrder_OrderTypeNotPermission, "风控委托类型不支持");
		errorCodeMap.put(Err_Cancel_Failed, "撤单失败");
		errorCodeMap.put(Err_OrderRequest_OrderIDExists, "订单ID已存在");
		errorCodeMap.put(Err_OrderRequest_BilateralPositionDenied, "不允许双边持仓");
		errorCodeMap.put(Err_Delivery_DeliveryPriceErr, "交割价格错误");
		// For the delivery codes, the trailing comment gives the numeric value. The quoted string
		// is what getErrorMessage returns; for example, getErrorMessage(110) gives 交割单不存在.
		errorCodeMap.put(Err_DeliveryHoldNotExist, "交割单不存在");// 110-交割单据编号错误，没有找到交割单
		errorCodeMap.put(Err_DeliveryQtyDoNotMatch, "交割数量不匹配");// 111-交割数量不匹配
		errorCodeMap.put(Err_DeliveryHoldNotFreezed, "交割单没有被冻结");// 112-交割单没有被冻结
		errorCodeMap.put(Err_AuditRefused, "审核拒绝");// 115-审核拒绝
		errorCodeMap.put(Err_Delivery_ChargeOrAmountInvalid, "交割货款或手续费为空");// 117-手续费为空或者交割金额为空
		errorCodeMap.put(Err_Exch_Reckoning, "交易所结算中，无法修改模式及状态");
		errorCodeMap.put(Err_Delivery_Exception, "交割内部处理异常");
		

		/*
		 * 资金服务错误码
		 */
		errorCodeMap.put(Err_Bank_Acc_Not_Exit, "客户不存在");
		// The negative bank messages are put here, apart from -5016. For the negative codes that
		// appear here, the stored text drops the numeric prefix that the constant comments carry,
		// so getErrorMessage(-5002) returns just 保证金不足.
		errorCodeMap.put(Err_Bank_Money_Not_Enough, "保证金不足");
		errorCodeMap.put(Err_Bank_Card_Acc_Not_Match, "卡号与帐号不符");
		errorCodeMap.put(Err_Bank_CustormAcc_Freeze, "客户号冻结");
		errorCodeMap.put(Err_Bank_Money_Cross_Limit, "转帐金额超限");
		errorCodeMap.put(Err_Bank_Pwd_Error, "银行密码错");
		errorCodeMap.put(Err_Bank_BankAcc_Freeze, "银行号冻结");
		errorCodeMap.put(Err_Bank_Req_Type_Error, "请求类型错");
		errorCodeMap.put(Err_Bank_Money_Pwd_Error, "资金密码错");
		errorCodeMap.put(Err_Bank_ExchTicket_Not_Exist, "期货流水不存在");
		errorCodeMap.put(Err_Bank_BankTicket_Not_Exist, "银行流水不存在");
		errorCodeMap.put(Err_Bank_Not_Time, "转帐时间已过");
		errorCodeMap.put(Err_Bank_Not_Exist, "银行代码不存在");
		errorCodeMap.put(Err_Bank_Operate_Error, "凭证操作失败");
		errorCodeMap.put(Err_Bank_Req_Not_Exist, "请求不存在");
		errorCodeMap.put(Err_Bank_Net_Error, "通讯错误");
		errorCodeMap.put(Err_Bank_ExchOperate_Error, "期货凭证操作失败");
		errorCodeMap.put(Err_Bank_Config_Error, "设置错误");
		errorCodeMap.put(Err_Bank_Sys_Error, "系统错误");
		errorCodeMap.put(Err_Bank_Acc_Existed, "已开户");
		errorCodeMap.put(Err_Bank_Acc_Detached, "已销户");
		errorCodeMap.put(Err_Bank_Not_Detached_For_Trade, "该客户当日有转帐操作,不能销户");
		errorCodeMap.put(Err_Bank_Certificate_Error, "证件号码错误");
		errorCodeMap.put(Err_Bank_ExchAdjust_Error, "企业冲正失败");
		errorCodeMap.put(Err_Bank_Status_Error, "资金帐号状态错");
		errorCodeMap.put(Err_Bank_Mac_Error, "MAC校验错");

		errorCodeMap.put(Err_Bank_NoCheck_Open, "企业未签到");
		errorCodeMap.put(Err_Bank_NoCheck_Open_Today, "企业本日未签到");
		errorCodeMap.put(Err_Bank_NoCheck_Close, "企业未签退");
		errorCodeMap.put(Err_Bank_NoCheck_Close_Today, "企业本日未签退");

		errorCodeMap.put(Err_Bank_Others_Error, "其它错误");
		errorCodeMap.put(Err_Bank_NoSend_Error, "交易所发起的业务未发送");
		errorCodeMap.put(Err_Bank_Connect_Error, "交易所发起的业务连接错误");
		errorCodeMap.put(Err_Bank_Send_Error, "交易所发起的业务发送错误");
		errorCodeMap.put(Err_Bank_Receive_Error, "交易所发起的业务接收错误");
		errorCodeMap.put(Err_Bank_Receive_Parse_Error, "交易所发起的业务接收解析错误");
		errorCodeMap.put(Err_Bank_Exch_Unknow_Error, "交易所发起的业务未知错误");

		errorCodeMap.put(Err_Bank_TaskDoing, "你提交的业务已受理，正在处理中，请稍后");

		/*
		 * WEB登陆错误码
		 */
		errorCodeMap.put(Err_Version_NoMatch, "软件版本过低不能登陆");
		// With 2001 above, these are the only entries in the 2000s band.
		errorCodeMap.put(Err_IP_INVALID, "IP地址不在允许范围内");
		/*
		 * 委托类错误
		 */
		errorCodeMap.put(Err_OrderRequest_NoOrderType, "委托订单类型不存在");
		// The order-request messages are put in value order from 3001. The account, goods and
		// holder codes come next, and the special-member entries 3058 to 3063 come last, after
		// 3057.
		errorCodeMap.put(Err_OrderRequest_AccountNotOK, "委托账户状态不对");
		errorCodeMap.put(Err_OrderRequest_AccountIsEmpty, "资金账号为空");
		errorCodeMap.put(Err_OrderRequest_SecEntrustIDInvalid, "二级委托单号无效");
		errorCodeMap.put(Err_OrderRequest_OperateCodeIsEmpty, "操作员为空");
		errorCodeMap.put(Err_OrderRequest_ValidTypeWrong, "错误的校验类型");
		errorCodeMap.put(Err_OrderRequest_ValidTimeIsEmpty, "有效时间为空");
		errorCodeMap.put(Err_OrderRequest_WrongValidTime, "有效时间错误");
		errorCodeMap.put(Err_OrderRequest_MemberCodeIsEmpty, "会员编号为空");
		errorCodeMap.put(Err_OrderRequest_WrongMemberCode, "会员编号错误");
		errorCodeMap.put(Err_OrderRequest_SMemberCodeIsEmpty, "特别会员编号为空");
		errorCodeMap.put(Err_OrderRequest_BuyorsellInvalid, "买卖方向无效");
		errorCodeMap.put(Err_OrderRequest_RelatedOrderIDInvalid, "关联单号无效");
		errorCodeMap.put(Err_OrderRequest_SpOrSlPriceInvalid, "止盈或止损价格无效");
		errorCodeMap.put(Err_OrderRequest_AccountNoTradeRight, "委托账户没有交易权限");
		errorCodeMap.put(Err_OrderRequest_GoodsNotMarketOrderStatus, "该商品不在做市委托状态");
		errorCodeMap.put(Err_OrderRequest_ContentRightNotExist, "内容权限不存在");
		errorCodeMap.put(Err_OrderRequest_NoOrderTypeRight, "委托没有改单据类型权限");
		errorCodeMap.put(Err_OrderRequest_GoodsNotBidOrderStatus, "该商品不在竞价委托状态");
		errorCodeMap.put(Err_OrderRequest_GoodsNotCancelStatus, "该商品当前状态不能撤单");
		errorCodeMap.put(Err_OrderRequest_WrongOrderCount, "委托错误单据数量");
		errorCodeMap.put(Err_OrderRequest_MarginNotEnough, "委托账号保证金不足");
		errorCodeMap.put(Err_OrderRequest_UnfreezeFailed, "委托解冻资金失败");
		errorCodeMap.put(Err_OrderRequest_OrderNotExist, "委托订单不存在");
		errorCodeMap.put(Err_OrderRequest_OrderSaveFailed, "委托单保存失败");
		errorCodeMap.put(Err_OrderRequest_MatchFailed, "委托撮合失败");
		errorCodeMap.put(Err_OrderRequest_CurtQuotePriceInvalid, "当前行情价无效");
		errorCodeMap.put(Err_OrderAccount_AccountNotExist, "委托账号不存在");
		errorCodeMap.put(Err_OrderAccount_TaaccountNotExist, "账号对应的资金账户不存在");
		errorCodeMap.put(Err_OrderAccount_StatusInactive, "委托账户未激活");
		errorCodeMap.put(Err_OrderAccount_StatusFreeze, "委托账户冻结");
		errorCodeMap.put(Err_OrderAccount_StatusRestricted, "委托账户受限");
		errorCodeMap.put(Err_OrderAccount_StatusCancel, "委托账户注销");
		errorCodeMap.put(Err_OrderAccount_GoodsNotExist, "委托商品不存在");
		errorCodeMap.put(Err_OrderAccount_RuleNotExist, "委托权限定义不存在");
		errorCodeMap.put(Err_OrderAccount_NoRight, "委托账户无下单权限");
		errorCodeMap.put(Err_OrderAccount_NoGoodsParamOrderTypeRight, "商品参数无该订单类型权限");
		errorCodeMap.put(Err_OrderAccount_NoGoodsOrderTypeRight, "商品无该订单类型权限");
		errorCodeMap.put(Err_OrderGoods_NotExist, "委托下单商品不存在");
		errorCodeMap.put(Err_OrderGoods_GoodsCodeIsEmpty, "委托商品代码为空");
		errorCodeMap.put(Err_OrderGoods_WrongStatus, "委托下单商品状态错误");
		errorCodeMap.put(Err_OrderGoods_NoOrderType, "委托商品未包含对应订单类型");
		errorCodeMap.put(Err_OrderGoods_EntrustQtyIsZero, "委托数量为零");
		errorCodeMap.put(Err_OrderGoods_NoMinOpenNum, "委托订单数量小于最小商品建仓数量");
		errorCodeMap.put(Err_OrderGoods_NoMaxOpenNum, "委托订单数量大于最大商品建仓数量");
		errorCodeMap.put(Err_OrderGoods_WrongOrderPrice, "委托订单价格不正确");
		errorCodeMap.put(Err_OrderGoods_SpOrSlPriceIsEmpty, "止盈或止损价格为空");
		errorCodeMap.put(Err_OrderHolder_AccountNoPosition, "委托账号没有头寸");
		errorCodeMap.put(Err_OrderHolder_GoodsNotExist, "委托持仓商品不存在");
		errorCodeMap.put(Err_OrderHolder_ExceedMaxBuyHolderQty, "委托超出最大买持仓数量");
		errorCodeMap.put(Err_OrderHolder_ExceedMaxSellHolderQty, "委托超出最大卖持仓数量");
		errorCodeMap.put(Err_OrderHolder_ExceedHolderQty, "委托超出持仓数量");
		errorCodeMap.put(Err_OrderHolder_RelateOrderInvalid, "委托关联委托单无效");
		errorCodeMap.put(Err_OrderHolder_RelateHolderInvalid, "委托关联持仓单无效");
		errorCodeMap.put(Err_OrderHolder_RelateHolderQtyIsZero, "关联持仓单数量为零");
		errorCodeMap.put(Err_OrderHolder_CouldNotHolderOtherSide, "不允许双边持仓");
		errorCodeMap.put(Err_OrderRequest_QuoteServerExpired, "行情超时");
		// The special-member entries are stored after 3057, matching their values rather than
		// their position among the account declarations.
		errorCodeMap.put(Err_OrderAccount_SpecialAccountNotExist, "特别会员账号不存在");
		errorCodeMap.put(Err_OrderAccount_SpecialTaaccountNotExist, "特别会员账号对应的资金账户不存在");
		errorCodeMap.put(Err_OrderAccount_SpecialStatusInactive, "特别会员账户未激活");
		errorCodeMap.put(Err_OrderAccount_SpecialStatusFreeze, "特别会员账户冻结");
		errorCodeMap.put(Err_OrderAccount_SpecialStatusRestricted, "特别会员账户受限");
		errorCodeMap.put(Err_OrderAccount_SpecialStatusCancel, "特别会员账户注销");

		/*
		 * 资金结算错误码
		 */

		errorCodeMap.put(Err_Money_AccountNotExist, "资金_账户不存在");
		// The funds messages are put mostly in value order from 4001. Some values, such as 4017,
		// 4018 and the 4030s calculations, are stored out of sequence; since each key is distinct,
		// the final map is unaffected.
		errorCodeMap.put(Err_Money_AccountRelateGoodsRuleNotExist, "资金_账户关联的商品参数规则不存在");
		errorCodeMap.put(Err_Money_GoodsCodeNotExist, "资金_商品不存在");
		errorCodeMap.put(Err_Money_OriOrderMoneyLogNotExist, "资金_原资金订单流水不存在");
		errorCodeMap.put(Err_Money_OriLogIsNotFreeze, "资金_原资金订单流水不是冻结流水");
		errorCodeMap.put(Err_Money_OriLogIsNotOccuption, "资金_原资金订单流水不是建仓流水");
		errorCodeMap.put(Err_Money_OriLogHadBeUnfreezed, "资金_原资金订单流水已解冻");
		errorCodeMap.put(Err_Money_OriLogHadBeOpenedOrder, "资金_原资金订单流水已建仓");
		errorCodeMap.put(Err_Money_OriLogHadBeClosedOrder, "资金_原资金订单流水已平仓");
		errorCodeMap.put(Err_Money_ALREADY_RECORD_OK, "记录存在而且执行成功");
		errorCodeMap.put(Err_Money_ALREADY_RECORD_ERR, "记录存在而且执行失败");
		errorCodeMap.put(Err_Money_GetBidGoodsArguesErr, "获取竞价商品属性错误");
		errorCodeMap.put(Err_Money_GetBidParamterRuleErr, "获取竞价参数规则类型表");
		errorCodeMap.put(Err_Money_GetMarketGoodsArguesErr, "获取做市商品属性错误");
		errorCodeMap.put(Err_Money_GetMarketParamterRuleErr, "获取做市参数规则类型表");
		errorCodeMap.put(Err_Money_InsertOrderMoneyLogErr, "插入OrderMoneyLog表错误");
		// 4017 and 4018 are stored between the 4016 and 4019 entries, filling the same gap they
		// fill among the values.
		errorCodeMap.put(Err_Money_CalculateMarketBuildStoreWarehouseChargeErr, "建仓仓单服务费计算错误");
		errorCodeMap.put(Err_Money_CalculateMarketCloseStoreWarehouseChargeErr, "平仓仓单服务费计算错误");
		errorCodeMap.put(Err_Money_InsertOrderMoneyLogAttachErr, "插入OrderMoneyLogAttach表错误");
		errorCodeMap.put(Err_Money_GetHistoryOrderMoneyLogAttachErr, "获取OrderMoneyLogAttach表历史数据错误");
		errorCodeMap.put(Err_Money_GetMarketMakerFreezeMarginRecordErr, "做市商冻结消息去重查询发生错误");
		errorCodeMap.put(Err_Money_GetBiddingFreezeMarginRecordErr, "竞价冻结消息去重查询发生错误");
		errorCodeMap.put(Err_Money_GetMarketMakerUnFreezeMarginRecordErr, "做市商解冻消息去重查询发生错误");
		errorCodeMap.put(Err_Money_GetBiddingUnFreezeMarginRecordErr, "竞价解冻消息去重查询发生错误");
		errorCodeMap.put(Err_Money_GetMarketMakerBuildStoreRecordErr, "做市商建仓去重查询发生错误");
		errorCodeMap.put(Err_Money_GetBiddingBuildStoreRecordErr, "竞价建仓去重查询发生错误");
		errorCodeMap.put(Err_Money_GetBiddingCloseStoreRecordErr, "竞价平仓去重查询发生错误");
		errorCodeMap.put(Err_Money_GetMarketMakerCloseStoreRecordErr, "做市商平仓去重查询发生错误");
		errorCodeMap.put(Err_Money_MarketFreezeCheckErr, "做市商冻结消息去重检查函数发生错误");
		errorCodeMap.put(Err_Money_MarketFreezeProcMsgErr, "做市商冻结消息处理函数发生错误");
		errorCodeMap.put(Err_Money_GetTaAccountInfoErr, "获取资金账号信息发生错误");
		errorCodeMap.put(Err_Money_CalculateMarketFreezeMarginErr, "做市商计算冻结保证金错误");
		errorCodeMap.put(Err_Money_CalculateMarketOccupyMarginErr, "做市商计算占用保证金错误");
		errorCodeMap.put(Err_Money_CalculateMarketBuildStoreChargeErr, "做市商计算建仓手续费错误");
		errorCodeMap.put(Err_Money_CalculateMarketCloseStoreChargeErr, "做市商计算平仓手续费错误");
		errorCodeMap.put(Err_Money_CalculateBiddingBuildStoreChargeErr, "竞价计算建仓手续费错误");
		errorCodeMap.put(Err_Money_CalculateBiddingCloseStoreChargeErr, "竞价计算平仓手续费错误");
		errorCodeMap.put(Err_Money_CalculateBiddingFreezeMarginErr, "竞价冻结保证金计算错误");
		errorCodeMap.put(Err_Money_CalculateBiddingOccupyMarginErr, "竞价占用保证金计算错误");
		errorCodeMap.put(Err_Money_FreezeMarginNotEnoughErr, "冻结保证金时候可用保证金不足");
		// The stored text for 4041, 执行SQL失败, is the same as the text for Err_DB_ExecSqlFailed
		// (-5). The string alone does not tell which layer reported the failure.
		errorCodeMap.put(Err_Money_UpdateSQLErr, "执行SQL失败");
		errorCodeMap.put(Err_Money_BuildResponsMsgErr, "构造回应数据包错误");
		errorCodeMap.put(Err_Money_BiddingFreezeCheckErr, "竞价冻结消息去重检查错误");
		errorCodeMap.put(Err_Money_BiddingFreezeProcMsgErr, "竞价冻结消息处理错误");
		errorCodeMap.put(Err_Money_BuildOrderMoneyCheckErr, "做市商建仓去重检查错误");
		errorCodeMap.put(Err_Money_CalculateMarketDeliveryAmountErr, "交割金额计算失败");
		errorCodeMap.put(Err_Money_AmountNotEnoughErr, "交割金额不足");
		errorCodeMap.put(Err_Money_OLADeliveryRemoveOccupyErr, "交割解占用失败");
		errorCodeMap.put(Err_Money_UpdateTaAccountDeliveryAskErr, "交割更新SQL语句失败");
		errorCodeMap.put(Err_Money_UpdateTaAccountDeliveryAuditOkErr, "交割成功后更新SQL语句失败");
		errorCodeMap.put(Err_Money_UpdateTaAccountDeliveryAuditRefuseErr, "交割失败更新资金表SQL错误");
		errorCodeMap.put(Err_Money_GetDeliveryAuditRefuseRecordErr, "获取交割失败的流水记录失败");
		errorCodeMap.put(Err_Money_GetDeliveryAuditOkRecordErr, "获取交割成功的流水记录失败");
		errorCodeMap.put(Err_Money_GetDeliveryAskRecordErr, "获取交割申请的流水记录失败");
		errorCodeMap.put(Err_Money_BuildOrderMoneyProcErr, "做市商建仓消息处理发生错误");
		errorCodeMap.put(Err_Money_UpdateTaAccountBuildStoreErr, "更新建仓关于TaAccount数据发生错误");
		errorCodeMap.put(Err_Money_CloseOrderMoneyProcCheckErr, "做市商平仓去重检查错误");
		errorCodeMap.put(Err_Money_CloseOrderMoneyProcErr, "做市商平仓消息处理错误");
		errorCodeMap.put(Err_Money_UpdateTaAccountCloseStoreErr, "更新平仓关于TaAccount数据发生错误");
		errorCodeMap.put(Err_Money_UpdateBiddingCloseStoreRecordErr, "更新竞价记录集状态错误");
		errorCodeMap.put(Err_Money_BiddingBuildStoreEntrustProcErr, "竞价撮合建仓委托消息处理错误");
		errorCodeMap.put(Err_Money_GetGoodsAndBidParamterRuleErr, "竞价获取商品信息和参数规则错误");
		errorCodeMap.put(Err_Money_GetGoodsAndBidParamterRulePrivateErr, "竞价GetGoodsAndBidParamterRulePrivate执行失败");

		errorCodeMap.put(Err_Money_GetBidBuildOrCloseStoreInfoErr, "获取竞价建仓平仓信息错误");
		errorCodeMap.put(Err_Money_GetOutsideInfoErr, "获取对手单信息错误");
		errorCodeMap.put(Err_Money_GetDealInfoErr, "GetDealInfo函数执行失败");
		errorCodeMap.put(Err_Money_UpdateDataPrivateErr, "执行一个单相关SQL失败");
		errorCodeMap.put(Err_Money_BidRemainFreezeQtyErr, "竞价建仓释放冻结保证金数目错误");
		errorCodeMap.put(Err_Money_BidRemainOccupyQtyQtyErr, "竞价释放占用保证金数目错误");
		errorCodeMap.put(Err_Money_ContractNoteErr, "Get");
		errorCodeMap.put(Err_Money_BiddingCloseStoreEntrustProcErr, "竞价平仓委托处理失败");
		errorCodeMap.put(Err_Money_UpdateTaAccountFreezeMarginErr, "更新资金表冻结保证金失败");
		errorCodeMap.put(Err_Money_InsertTaAccountLogErr, "插入资金历史表数据失败");
		errorCodeMap.put(Err_Money_UpdateOrderMoneyLogAttachBuildStoreErr, "更新资金流水附加表建仓数据失败");
		errorCodeMap.put(Err_Money_UpdateOrderMoneyLogAttachCloseStoreErr, "更新资金流水附加表平仓数据失败");
		errorCodeMap.put(Err_Money_UpdateOrderMoneyLogAttachUnFreeErr, "更新资金流水附加表解冻数据失败");
		errorCodeMap.put(Err_Money_CalculateBuildStoreAndUnFreezeMarginErr, "建仓解冻资金计算失败");
		errorCodeMap.put(Err_Money_CalculateCloseStoreUsedMarginErr, "平仓解占用保证金计算失败");
		errorCodeMap.put(Err_Money_BiddingBuildStoreEntrustFailProcErr, "竞价建仓委托处理失败");
		errorCodeMap.put(Err_Money_BiddingBuildStoreRevokeProcErr, "竞价建仓撤单处理失败");
		errorCodeMap.put(Err_Money_CalculateCloseStoreBuildAmountErr, "平仓解除建仓成交金额计算失败");
		errorCodeMap.put(Err_Money_GetUnFreezeMarginRecordErr, "订单流水表解冻记录获取失败");
		errorCodeMap.put(Err_Money_MarketUnFreezeCheckErr, "解冻消息的检查失败");
		errorCodeMap.put(Err_Money_GetDeliveryExceptionRecordErr, "获取交割回退记录失败");
		errorCodeMap.put(Err_Money_UpdateTaAccountDeliveryExceptionErr, "交割回退更新SQL失败");
		errorCodeMap.put(Err_Money_ClientAmountErr, "交割客户端和服务器端交割金额不匹配");
		errorCodeMap.put(Err_Money_BankNotHasAccountCode, "没有传入AccountCode");
		errorCodeMap.put(Err_Money_BankNotHasExchticket, "没有传入Exchticket");
		errorCodeMap.put(Err_Money_BankNotClearAccount, "不是干净账户");
		// 4090 stores SQL执行失败, different wording from the 4041 and -5 entries, even though all
		// three describe a failed SQL execution.
		errorCodeMap.put(Err_Money_BankSQLExecFail, "SQL执行失败");
		errorCodeMap.put(Err_Money_BankGetOrderMoneyLogStatusErr, "获取交易状态失败");
		errorCodeMap.put(Err_Money_BankAccountIsBusy, "用户状态忙碌");
		errorCodeMap.put(Err_Money_BankOutMoneyNotEnough, "出金资金不够");
		errorCodeMap.put(Err_Money_BankPasswordErr, "资金密码错误");
		errorCodeMap.put(Err_Money_SetReturnPackErr, "竞价设置回应包错误");
		errorCodeMap.put(Err_Money_BiddingCheckProcErr, "竞价消息的检查消息错误");
		errorCodeMap.put(Err_Money_GetBiddingRecordErr, "获取竞价消息记录失败");
		errorCodeMap.put(Err_Money_UpdateTaAccountAdjustErr, "更新资金表资金调整消息处理失败");
		errorCodeMap.put(Err_Money_MemberBuildOrderMoneyProcErr, "会员建仓消息处理失败");
		errorCodeMap.put(Err_Money_UpdateTaAccountMemberBuildStoreErr, "更新会员建仓资金流水失败");
		errorCodeMap.put(Err_Money_UpdateTaAccountAllUsedMarginErr, "更新会员资金流水表占用金额失败");
		errorCodeMap.put(Err_Money_MarginNotEnough, "资金_保证金不足");
		errorCodeMap.put(Err_Money_UnfreezeQtyUnequalFreezeQty, "资金_解冻商品数量与冻结商品数量不一致");
		errorCodeMap.put(Err_Money_OutMoneyNotEnough, "资金_出金账户余额不足");
		errorCodeMap.put(Err_Money_UpdateOrderDetailFreezeMaginErr, "OrderDetail更新冻结保证金失败");
		errorCodeMap.put(Err_Money_BankAccountStatusErr, "资金账号状态不对");
		errorCodeMap.put(Err_Money_MemTransOrdersErr, "会员转单失败");
		errorCodeMap.put(Err_Money_MemNotAllowDCreatePos, "不允许会员往净头寸增加的方向持仓");
		errorCodeMap.put(Err_Money_MemNotAllowRCreatePos, "不允许会员反向建仓超过净头寸");
		errorCodeMap.put(Err_Money_MemNotAllowCreatePos, "不允许会员自营");
		errorCodeMap.put(Err_Money_LockTaAccountErr, "锁定账户失败");
		errorCodeMap.put(Err_Money_CheckInsideAdjustTaAmountRecordErr, "资金调整检查失败");
		errorCodeMap.put(Err_Money_GetInsideAdjustTaAmountRecordErr, "获取资金调整记录失败");
		errorCodeMap.put(Err_Money_MaxAgreeAmountErr, "超过最大设定的占用保证金");
		// These entries cover the Ex sub-band 4115 to 4120. The text stored for each may differ
		// from the note beside its declaration; getErrorMessage returns the strings given here.
		errorCodeMap.put(Err_Money_Ex_CheckMsgAndDBLegalErr, "检查数据包和数据库连接发送错误");
		errorCodeMap.put(Err_Money_Ex_GetExOrderMoneyLogErr, "获取外部资金记录失败");
		errorCodeMap.put(Err_Money_Ex_CheckMsgIsHandleErr, "检查该消息是否已经执行过失败");
		errorCodeMap.put(Err_Money_Ex_AccountStatusErr, "资金账户状态不对");
		errorCodeMap.put(Err_Money_Ex_AccountPwdErr, "资金账户密码不对");
		errorCodeMap.put(Err_Money_Ex_MoneyIsNotEnough, "资金账户钱不够");
		// 4121 and 4116 both concern external funds records, but each has its own message, so they
		// stay distinguishable by text as well as by value.
		errorCodeMap.put(Err_Money_GetExOrderMoneyLogErr, "获取外部支付接口记录失败");
		errorCodeMap.put(Err_Money_Ex_GetRecordNumErr, "获取记录数目不对");

		// 中间业务码
		errorCodeMap.put(Err_Bank_InOutIni, "出入金初始化");
		// 5001 and 5002 receive the same string here, so their entries are identical in the map.
		errorCodeMap.put(Err_Bank_SignStatusNotAllowSign, "操作出现异常！请登录网银查看操作是否成功？并联系公司客服人员！");
		errorCodeMap.put(Err_Bank_SignStatusNotAllowCancelSign, "操作出现异常！请登录网银查看操作是否成功？并联系公司客服人员！");
		errorCodeMap.put(Err_Bank_BankSignedTasDealFailed, "银行签约成功，交易系统处理失败！请联系客服人员！");
		errorCodeMap.put(Err_Bank_BankCancelSignedTasDealFailed, "银行解约成功，交易系统处理失败！请联系客服人员！");
		errorCodeMap.put(Err_Bank_BankSignFailedTasDealFailed, "银行签约失败，交易系统处理失败！请联系客服人员！");
		errorCodeMap.put(Err_Bank_BankCancelSignFailedTasDealFailed, "银行解约失败，交易系统处理失败！请联系客服人员！");
		errorCodeMap.put(Err_Bank_MoneyServerCheckFailed, "资金服务检查失败");
		errorCodeMap.put(Err_Bank_LiquidationStatementNULL, "清算对账表为空");
		errorCodeMap.put(Err_Bank_ExchangeCommisionErr, "获取交易所手续费出错");
		errorCodeMap.put(Err_Bank_LiquidationTotalMsgErr, "获取清算汇总信息出错");
		errorCodeMap.put(Err_Bank_funccodeInvalid, "功能码无效");
		errorCodeMap.put(Err_Bank_SelectSigningMsgErr, "查询签约信息失败，请联系客服人员！");
		errorCodeMap.put(Err_Bank_ModifyResultErr, "获取修改结果失败，请联系客服人员！");
		errorCodeMap.put(Err_Bank_SigningMsgErr, "获取签约信息失败，请联系客服人员！");
		errorCodeMap.put(Err_Bank_SigningUnsuccess, "签约失败");
		// The 5016 to 5019 account-number and account-name codes are stored here, between 5015 and
		// 5020, in keeping with their values.
		errorCodeMap.put(Err_BankAccountNoEmpty, "银行账户为空");
		errorCodeMap.put(Err_BankAccountNoWrong, "银行账户错误");
		errorCodeMap.put(Err_BankAccountNameEmpty, "账户名称为空");
		errorCodeMap.put(Err_BankAccountNameWrong, "账户名称错误");
		errorCodeMap.put(Err_Bank_InvalidCusBankID, "无效的托管银行编号");
		errorCodeMap.put(Err_Bank_SignConfirming, "签约审核中");
		errorCodeMap.put(Err_Bank_CancelSignConfirming, "解约审核中");
		errorCodeMap.put(Err_Bank_InAmountInvalid, "入金金额不能小于等于0");
		errorCodeMap.put(Err_Bank_OutAmountInvalid, "出金金额不能大于等于0");
		errorCodeMap.put(Err_Bank_InTimeInvalid, "入金不在时间段内");
		errorCodeMap.put(Err_Bank_OutTimeInvalid, "出金不在时间段内");
		errorCodeMap.put(Err_Bank_InClose, "入金已关闭");
		errorCodeMap.put(Err_Bank_OutClose, "出金已关闭");
		errorCodeMap.put(Err_Bank_InMinAmount, "小于最小入金金额");
		errorCodeMap.put(Err_Bank_OutMinAmount, "小于最小出金金额");
		errorCodeMap.put(Err_Bank_InMaxAmount, "大于最大入金金额");
		errorCodeMap.put(Err_Bank_OutMaxAmount, "大于最大出金金额");
		// Within this section, 5033 is the one entry without a Bank or DB prefix.
		errorCodeMap.put(Err_CurrencyNotRmb, "不支持非人民币");
		errorCodeMap.put(Err_Bank_OutMaxSumCount, "超过累计出金次数");
		errorCodeMap.put(Err_Bank_OutMaxSumAmount, "超过累计出金金额");
		errorCodeMap.put(Err_Bank_CancelSigningUnsuccess, "银行解约失败");
		errorCodeMap.put(Err_Bank_MoneyServerFail, "资金服务操作失败");
		errorCodeMap.put(Err_Bank_CancelSignDoInOut, "未签约不能对签约银行做出入金");
		errorCodeMap.put(Err_Bank_GetCusBankIdInfo, "获取托管银行信息失败");
		errorCodeMap.put(Err_Bank_InfoInvalid, "办理业务传输的信息与系统信息不一致");
		errorCodeMap.put(Err_Bank_InMaxSumCount, "超过累计入金次数");
		errorCodeMap.put(Err_Bank_AmountInvalid, "操作金额无效");
		errorCodeMap.put(Err_Bank_ExtOperatorIDRepeated, "外部操作流水号重复");
		errorCodeMap.put(Err_Bank_BankSerialRepeated, "银行交易流水号重复");
		errorCodeMap.put(Err_Bank_AmountEmpty, "操作金额不能为空");
		errorCodeMap.put(Err_Bank_NotOpenFunction, "此托管银行未开通此功能");
		errorCodeMap.put(Err_Bank_GetSignInStatusErr, "获取托管银行签到状态失败！请联系客服人员！");
		errorCodeMap.put(Err_Bank_NoSignInNotAllowSign, "您签约的托管银行尚未签到，不允许签约！");
		errorCodeMap.put(Err_Bank_NoSignInNotAllowCancelSign, "您签约的托管银行尚未签到，不允许解约！");
		errorCodeMap.put(Err_Bank_NoSignInNotAllowDeposit, "您签约的托管银行尚未签到，不允许入金！");
		errorCodeMap.put(Err_Bank_NoSignInNotAllowDraw, "您签约的托管银行尚未签到，不允许出金！");
		errorCodeMap.put(Err_Bank_NotAllowMultiSignNeglectCurrency, "您已使用其它币种与该托管银行签约成功，不允许再签约！");
		errorCodeMap.put(Err_Bank_HaveSuccessDealNotAllowSign, "您当日有成功的出入金，不允许签约！");
		errorCodeMap.put(Err_Bank_HaveSuccessDealNotAllowCancelSign, "您当日有成功的出入金，不允许解约！");
		errorCodeMap.put(Err_Bank_HaveProcessDealNotAllowSign, "您当日有尚未处理完成的出入金，不允许签约！");
		errorCodeMap.put(Err_Bank_HaveProcessDealNotAllowCancelSign, "您当日有尚未处理完成的出入金，不允许解约！");
		errorCodeMap.put(Err_Bank_OutPositive, "出金已冲正");
		errorCodeMap.put(Err_Bank_SignedNotAllowUnSignedOutInMoney, "该用户已签约，不允许做未签约的出入金！");
		errorCodeMap.put(Err_Bank_SignedRepeat, "您已与该托管银行签约成功，请不要重复签约！");
		errorCodeMap.put(Err_Bank_CancelSignedRepeat, "您没有与该托管银行签约，不需要解约！");
		errorCodeMap.put(Err_Bank_CustomerAccUnSigned, "该客户未签约，请先签约！");
		errorCodeMap.put(Err_Bank_GetCusBankParamFailed, "读取托管银行参数配置失败");
		// These are the positive Err_DB_ codes in the bank band. Their keys are 5063 and 5064, not
		// the negative interface values, so these puts do not touch the -1 to -14 entries.
		errorCodeMap.put(Err_DB_SelectDbFailed, "查询信息失败，请联系客服人员！");
		errorCodeMap.put(Err_DB_UpdateDbFailed, "更新信息失败，请联系客服人员！");
		errorCodeMap.put(Err_File_FileFormatErr, "文件格式错误");
		errorCodeMap.put(Err_File_OpenFileFailed, "打开文件失败");
		errorCodeMap.put(Err_File_ReadFileFailed, "读取文件信息失败");
		errorCodeMap.put(Err_CustomerSignIdEmpty, "签约编号为空");
		errorCodeMap.put(Err_AccountCodeEmpty, "账户为空");
		errorCodeMap.put(Err_CurrencyEmpty, "币种为空");
		errorCodeMap.put(Err_CusBankIDEmpty, "托管银行编号为空");
		errorCodeMap.put(Err_DB_InsertDbFailed, "保存信息失败！请联系客服人员！");
		errorCodeMap.put(Err_PayMentNoEmpty, "缴费编号为空");
		errorCodeMap.put(Err_PayMentNoWrong, "缴费编号错误");
		errorCodeMap.put(Err_ProtocolNoEmpty, "协议编号为空");
		errorCodeMap.put(Err_ProtocolNoWrong, "协议编号错误");
		errorCodeMap.put(Err_CertIDEmpty, "证件编号为空");
		errorCodeMap.put(Err_CertIDWrong, "证件编号错误");
		errorCodeMap.put(Err_ExBankNoEmpty, "开户行为空");
		errorCodeMap.put(Err_ExBankNoWrong, "开户行错误");
		errorCodeMap.put(Err_OpenBankNoEmpty, "开户行支行为空");
		errorCodeMap.put(Err_OpenBankNoWrong, "开户行支行错误");
		errorCodeMap.put(Err_SignStatusEmpty, "签约状态为空");
		errorCodeMap.put(Err_SignStatusInvalid, "签约状态无效");
		errorCodeMap.put(Err_ConfirmNotPass, "审核不通过");
		// 5086 gets the same message already stored for 5068, so two different keys return
		// identical text.
		errorCodeMap.put(Err_CustomerSignIDEmpty, "签约编号为空");
		errorCodeMap.put(Err_CustomerSignIDWrong, "签约编号错误");
		errorCodeMap.put(Err_OldtaPwdEmpty, "资金密码为空");
		errorCodeMap.put(Err_OldtaPwdWrong, "资金密码错误");
		errorCodeMap.put(Err_CertTypeEmpty, "证件类型为空");
		errorCodeMap.put(Err_CertTypeWrong, "证件类型错误");
		errorCodeMap.put(Err_CertTypeInvalid, "证件类型无效");
		errorCodeMap.put(Err_BankSerialEmpty, "银行交易流水号为空");
		errorCodeMap.put(Err_Lock, "加锁失败");
		errorCodeMap.put(Err_AccountTypeEmpty, "账户类型空异常");
		errorCodeMap.put(Err_Bank_Comfirmed, "此业务已审核");
		errorCodeMap.put(Err_Bank_Task_Finish, "此任务已结束");
		errorCodeMap.put(Err_Bank_SettleExp, "产生清算数据抛出异常");
		errorCodeMap.put(Err_Bank_SettleGetPara, "获取产生出错");
		errorCodeMap.put(Err_Bank_SettleUneven, "某费用不平");
		errorCodeMap.put(Err_Bank_SettleCurrence, "当前余额不平");
		errorCodeMap.put(Err_Bank_SettleExchChange, "交易所收费出现负数");
		errorCodeMap.put(Err_Bank_SettleExchChangeSum, "交易所费用明细与汇总不平");
		errorCodeMap.put(Err_Bank_SettleExchBalance, "期初余额不平");
		errorCodeMap.put(Err_Bank_SettleExchInout, "出入金不平");

		// 竞价错误码
		errorCodeMap.put(Err_ValidTypeNotSupported, "竞价委托指定时间有效类型不支持");
		// The bidding entries are stored in the order 7000, 7001, 7002, 7003, which follows their
		// values rather than their declaration order.
		errorCodeMap.put(Err_FOK, "竞价委托FOK委托失败");
		errorCodeMap.put(Err_ExceedPtSub, "委托价格超过点差范围");
		errorCodeMap.put(Err_OrderPropNotSupported, "当前时间不支持该委托属性");

		// Only the first four management messages carry the 管理服务_ prefix. Callers comparing or
		// showing text should not expect it on the other 110xx entries.
		errorCodeMap.put(Err_Manage_DealOneAddBidParamRuleFiled, "管理服务_单条新增竞价参数规则处理失败");
		errorCodeMap.put(Err_Manage_DealOneModBidParamRuleFiled, "管理服务_单条修该竞价参数规则处理失败");
		errorCodeMap.put(Err_Manage_DealOneAddMarkParamRuleFiled, "管理服务_单条新增做市参数规则处理失败");
		errorCodeMap.put(Err_Manage_DealOneModMarkParamRuleFiled, "管理服务_单条修该做市参数规则处理失败");
		errorCodeMap.put(Err_Manage_GetMarkRightByMemberIDFiled, "通过会员ID获取市场权限失败");
		errorCodeMap.put(Err_Manage_MemberIDNoMarkRight, "会员ID没有市场权限");
		errorCodeMap.put(Err_Manage_GoodsCodeIsExist, "商品代码重复");
		errorCodeMap.put(Err_Manage_PhoneNumIsNotDigit, "电话号码不是数字");
		errorCodeMap.put(Err_Manage_CustHaveRelateAcct, "用户有关联账户");
		errorCodeMap.put(Err_Manage_InsertTaacountFailed, "插入资金账户失败");
		errorCodeMap.put(Err_Manage_FieldIsNotAlnum, "字段不是字母或者数字");
		errorCodeMap.put(Err_Manage_FieldIsNotAlpha, "字段不是字母");
		errorCodeMap.put(Err_Manage_FieldIsNotDigit, "字段不是数字");
		errorCodeMap.put(Err_Manage_FieldLenIsError, "字段长度有错");
		errorCodeMap.put(Err_Manage_CodeIsExist, "代码重复");
		errorCodeMap.put(Err_Manage_NameIsExist, "名称重复");
		errorCodeMap.put(Err_Manage_AddAreaFiled, "新增机构失败");
		errorCodeMap.put(Err_Manage_GenerateIDFiled, "生成ID失败");
		errorCodeMap.put(Err_Manage_GetExchIDFiled, "获取交易所ID失败");
		errorCodeMap.put(Err_Manage_GetTaAcountInfoFiled, "获取资金账户信息失败");
		errorCodeMap.put(Err_Manage_AccountHasMoney, "账户有资金");
		errorCodeMap.put(Err_Manage_AreaHaveChildArea, "机构有子机构");
		errorCodeMap.put(Err_Manage_AreaHaveAcct, "机构有账户");
		errorCodeMap.put(Err_Manage_ChooseParentAreaError, "选择的父级机构有错");
		errorCodeMap.put(Err_Manage_QryChlidAreaError, "查询子机构有错");
		errorCodeMap.put(Err_Manage_QryMemberIDByCodeFailed, "通过会员代码获取会员ID失败");
		errorCodeMap.put(Err_Manage_OperateProcess, "任务处理中");
		errorCodeMap.put(Err_Manage_QryMemberInfoFailed, "查询会员信息失败");
		errorCodeMap.put(Err_Manage_MemHasFullAreaNum, "会员允许的机构数据已满，不能新增");
		errorCodeMap.put(Err_Manage_MemHasSubArea, "会员有子机构");
		errorCodeMap.put(Err_Manage_CurrencyUsedInGoods, "商品在用该币种");
		errorCodeMap.put(Err_Manage_ExchIsNotClose, "交易所状态不为休市状态");
		errorCodeMap.put(Err_Manage_GetExchInfoFailed, "获取交易所信息失败");
		errorCodeMap.put(Err_Manage_UpdateCurrencyExchangeError, "更新汇率出错");
		errorCodeMap.put(Err_Manage_UserIsCreatedInOther, "该用户在其他会员或者交易所下开过户");
		errorCodeMap.put(Err_Manage_UpdateParamRuleOnTypeError, "修改商品联动修改交易参数收费方式失败");
		errorCodeMap.put(Err_Manage_InsertParamRuleError, "新增商品联动新增交易参数失败");
		errorCodeMap.put(Err_Manage_DelParamRuleError, "删除商品联动删除交易参数失败");
		errorCodeMap.put(Err_Manage_UpdateMemberChargeDividError, "修改商品联动修改收费分成失败");
		errorCodeMap.put(Err_Manage_InsertMemberChargeDividError, "新增商品联动新增收费分成失败");
		errorCodeMap.put(Err_Manage_DelMemberChargeDividError, "删除商品联动删除收费分成失败");
		errorCodeMap.put(Err_Manage_GoodsIsNotList, "商品不是上市状态");
		errorCodeMap.put(Err_Manage_MarketIsNotList, "市场不是上市状态");
		errorCodeMap.put(Err_Manage_GetMarketInfoError, "获取市场信息失败");
		errorCodeMap.put(Err_Manage_GetGoodsStatusError, "获取商品状态失败");
		errorCodeMap.put(Err_Manage_GoodsExistOrderDetail, "商品下存在委托单据");
		errorCodeMap.put(Err_Manage_GoodsExistHolderDetail, "商品下存在持仓单据");
		errorCodeMap.put(Err_Manage_GoodsIsNotClose, "商品运行状态不是休市状态");
		errorCodeMap.put(Err_Manage_MarketIsNotClose, "市场运行状态不是休市状态");
		errorCodeMap.put(Err_Manage_MarketHaveListGoods, "市场下有上市商品");
		errorCodeMap.put(Err_Manage_CurrencyExchangeIsExist, "汇率已经存在");
		errorCodeMap.put(Err_Manage_GoodsExistCurrenryExchange, "商品下存在该汇率");
		errorCodeMap.put(Err_Manage_StatusNotListToUnList, "市场或者商品状态不能由上市修改为未上市");
		errorCodeMap.put(Err_Manage_ModMarketStatusFailed, "处理市场状态失败");
		errorCodeMap.put(Err_Manage_ModGoodsStatusFailed, "处理商品状态失败");
		errorCodeMap.put(Err_Manage_MemTradeNumError, "会员下会员交易员数量错误");
		errorCodeMap.put(Err_Manage_DataIsUsing, "数据在使用中");
		// 11058 is stored before 11059 here, while the declarations list them the other way round.
		// Lookup is by value, so neither order affects results.
		errorCodeMap.put(Err_Manage_OpenNumMinLargeMax, "单笔最小建仓数量大于单笔最大建仓数量");
		errorCodeMap.put(Err_Manage_MaxOpenNumLagMaxBuyNum, "单笔最大建仓数量大于最大买持仓数量");
		errorCodeMap.put(Err_Manage_ModAreaFailed, "修改机构失败");
		errorCodeMap.put(Err_Manage_StartLargeEndTime, "开始时间大于结束时间");
		errorCodeMap.put(Err_Manage_MktTimeOutExchTime, "市场开休市计划没有在交易所交易时间段范围内");
		errorCodeMap.put(Err_Manage_QryContTypeFailed, "查询内容权限失败");
		errorCodeMap.put(Err_Manage_CheckDateTimeError, "校验时间有错");
		errorCodeMap.put(Err_Manage_SetTimePeriodDup, "设置了重复的时间段");
		// 11066 is stored with the management entries because its value lies in that band, even
		// though its name has no Err_Manage_ prefix.
		errorCodeMap.put(Err_Missing_Fields, "缺少必需的字段");
		errorCodeMap.put(Err_Manage_GetUserInfoFailed, "获取用户信息失败");
		errorCodeMap.put(Err_Manage_GetContRightFailed, "获取内容权限失败");
		errorCodeMap.put(Err_Manage_UseIsExists, "该用户已经存在");
		errorCodeMap.put(Err_Manage_InActiveAccountUnOff, "未激活账户不能销户");

		/*
		 * 风控错误码
		 */

		errorCodeMap.put(Err_Report_ReportTypeNotSupport, "报表类型不支持");
		// The report entries fill 13001 to 13019. A getErrorMessage call with any value in that
		// range finds one of these strings.
		errorCodeMap.put(Err_Report_InvalidAccountCodeOrLoginCode, "无效的用户账号或登录账号");
		errorCodeMap.put(Err_Report_InvalidMemberNameOrCode, "无效的会员名称或代码");
		errorCodeMap.put(Err_Report_TimeTypeNotSupport, "报表时间类型不支持");
		errorCodeMap.put(Err_Report_OrderDataQueryFailed, "委托单价数据获取失败");
		errorCodeMap.put(Err_Report_OrderLogDataQueryFailed, "成交单价数据获取失败");
		errorCodeMap.put(Err_Report_CloseDataQueryFailed, "平仓单据数据获取失败");
		errorCodeMap.put(Err_Report_HolderDataQueryFailed, "持仓单价数据获取失败");
		errorCodeMap.put(Err_Report_AmountDataQueryFailed, "资金流水数据获取失败");
		errorCodeMap.put(Err_Report_TaaccountQueryFailed, "资金账户数据获取失败");
		errorCodeMap.put(Err_Report_ChargeDetailQueryFailed, "费用数据获取失败");
		errorCodeMap.put(Err_Report_ListTradeQueryFailed, "挂牌交易数据获取失败");
		errorCodeMap.put(Err_Report_ListDeliveryQueryFailed, "挂牌交割数据获取失败");
		errorCodeMap.put(Err_Report_DealQueryFailed, "成交数据获取失败");
		errorCodeMap.put(Err_Report_InvalidExchID, "无效交易所ID");
		errorCodeMap.put(Err_Report_InvalidDateValue, "无效的报表日期值");
		errorCodeMap.put(Err_Report_MsgUnserializeFailed, "报表消息反序列化失败");
		errorCodeMap.put(Err_Report_InvalidAreaCode, "无效机构代码");
		errorCodeMap.put(Err_Report_NoRequestRight, "没有请求该报表权限");

	};

	/**
	 * A public no-argument constructor lets an ErrorCode be created, for example during
	 * deserialization or reflection. The object has no state, so creating one has no effect on the
	 * map or the codes.
	 */
	public ErrorCode() {

	}

	/**
	 * Returns the message stored for the given code, or null when the static block holds no entry
	 * for it. For example, getErrorMessage(3022) returns 委托账号保证金不足, while getErrorMessage(1)
	 * returns null. The map is fully built during class initialization, so any thread that can
	 * call this method already sees every entry.
	 */
	public static final String getErrorMessage(int errorCode) {
		// The int argument is autoboxed to Integer for the HashMap lookup. HashMap.get returns
		// null for an absent key, so callers that concatenate or display the result should check
		// for null first.
		return errorCodeMap.get(errorCode);
	}

}
