/*
 * Holds the integer function codes that name each message type exchanged with the server. A
 * request type's getFunCount and getRespFunCount return one of these, BaseSend copies the request
 * code into FunCode on the way out, and an incoming BaseResultPost carries its code in FunCode. In
 * most pairs the reply code is the request code plus one, whatever order the two are declared in.
 * Codes without a Req or Rsp suffix, such as the Ntf, Report and Monitor codes, have no partner
 * here.
 */
package com.cn.dy.custom;

/**
 * Only static final int fields, so each is a compile-time constant that Java copies into callers'
 * class files; changing a value needs those callers recompiled.
 */
public class FunCode {

	/**鉴权请求*/
	public static final int FID_LoginReq = 131293;
	/**鉴权回复*/
	public static final int FID_LoginRsp = 131294;
	/**心跳包*/
	public static final int FID_Authentication = 0x000F4240;//1000000
	/**下线通知*/
	public static final int FID_CustOfflineNtf = 131327;
	/**退出登录请求*/
	public static final int FID_LogoutReq = 131295;
	/**退出登录回复*/
	public static final int FID_LogoutRsp = 131296;

	/**提交委托单请求*/
	public static final int FID_EntrustOrderReq = 196833;
	/**提交委托单回复*/
	public static final int FID_EntrustOrderRsp = 196834;
	/**提交委托单状态推送*/
	public static final int FID_OrderCanceledNtf = 196995;

	/**撤单请求*/
	public static final int FID_RevokeOrderReq = 196835;
	/**撤单回复*/
	public static final int FID_RevokeOrderRsp = 196836;
	/**委托单成交推送*/
	public static final int FID_OrderDealedNtf = 196855;

	/**
	 * AddOrderDetail request and reply; the reply is the request plus one, 196837 then 196838.
	 */
	public static final int FID_AddOrderDetailReq = 196837;
	public static final int FID_AddOrderDetailRsp = 196838;
	/**
	 * AddOrderDetailLog pair, continuing the same run: 196839 request, 196840 reply.
	 */
	public static final int FID_AddOrderDetailLogReq = 196839;
	public static final int FID_AddOrderDetailLogRsp = 196840;
	/**
	 * Standalone code with no Req or Rsp partner in this class, like the other Ntf codes around
	 * it.
	 */
	public static final int FID_DeliveryDealedNtf = 197109;

	/**成交查询请求*/
	public static final int FID_QueryOrderDetailReq = 17104945;
	/**成交查询回复*/
	public static final int FID_QueryOrderDetailRsp = 17104946;
	/**委托查询请求*/
	public static final int FID_QueryTradePositionReq = 17104949;
	/**委托查询回复*/
	public static final int FID_QueryTradePositionRsp = 17104950;
	/**委托操作记录请求*/
	public static final int FID_QueryOrderDetailLogReq = 17104959;
	/**委托操作记录回复*/
	public static final int FID_QueryOrderDetailLogRsp = 17104960;
	/**持仓查询请求*/
	public static final int FID_QueryMemberPositionReq = 17104951;
	/**持仓查询回复*/
	public static final int FID_QueryMemberPositionRsp = 17104952;
	/**平仓明细查询请求*/
	public static final int FID_QueryCloseDetailReq = 17104953;
	/**平仓明细查询回复*/
	public static final int FID_QueryCloseDetailRsp = 17104954;
	/**交割明细查询请求*/
	public static final int FID_QueryDeliveryDetailReq = 17104955;
	/**交割明细查询回复*/
	public static final int FID_QueryDeliveryDetailRsp = 17104956;
	/**
	 * DeliveryClose query pair, 17104957 and 17104958, directly after the DeliveryDetail pair
	 * (17104955/17104956).
	 */
	public static final int FID_QueryDeliveryCloseReq = 17104957;
	public static final int FID_QueryDeliveryCloseRsp = 17104958;
	/**持仓量查询回复*/
	public static final int FID_HoldsChangedNtf = 196862;



	/**账户信息查询请求*/
	public static final int FID_QueryAccountReq = 17104897;//0x01050001
	/**账户信息查询回复*/
	public static final int FID_QueryAccountRsp = 17104898;//0x01050002
	/**
	 * TaAccount query pair, 17104929 and 17104930; distinct from QueryAccountReq just above, which
	 * uses 17104897.
	 */
	public static final int FID_QueryTaAccountReq = 17104929;
	public static final int FID_QueryTaAccountRsp = 17104930;
	/**浮动盈亏风控消息推送*/
	public static final int FID_RiskControlMsg = 262572;
	/**持仓量改变通知*/
	public static final int FID_PosChangedNtf = 196860;
	/**出入金通知*/
	public static final int FID_MoneyChangedNtf = 196861;
	/**委托单失败通知*/
	public static final int FID_OrderFailedNtf = 196856;
	/**销户通知*/
	public static final int FID_OrderClosedNtf = 196857;
	/**出金通知*/
	public static final int FID_BankWithDrawNtf = 196858;
	/**入金通知*/
	public static final int FID_BankDepositNtf = 196859;
	/**查询账户信息(金额)*/
	public static final int FID_QueryAccountInfoReq = 393910;
	/**账户信息(金额)*/
	public static final int FID_QueryAccountInfoRsp = 393911;
	/**银行状态改变通知*/
	public static final int FID_IvStatusChangedNtf = 1049159;


	/**近价请求*/
	public static final int FID_IntimeQuotationReq = 10001001;
	/**近价回复*/
	public static final int FID_IntimeQuotationRsp = 10001002;
	/**Isonline请求*/
	public static final int FID_IsOnlineReq = 10001003;
	/**Isonline回复*/
	public static final int FID_IsOnlineRsp = 10001004;
	/**报价推送请求*/
	public static final int FID_Quotation = 524544;
	/**
	 * Standalone code, numbered right after FID_RiskControlMsg (262572 then 262573) and, like it,
	 * without a reply partner.
	 */
	public static final int FID_ArrayOrderFloatPLInfo = 262573;



	/**绑卡请求*/
	public static final int FID_BankSignReq = 655593;
	/**绑卡回复*/
	public static final int FID_BankSignRsp = 655594;
	/**解绑请求*/
	public static final int FID_BankCancelSignReq = 655595;
	/**解绑回复*/
	public static final int FID_BankCancelSignRsp = 655596;
	/**出入金请求*/
	public static final int FID_BankOutInReq = 655597;
	/**出入金回复*/
	public static final int FID_BankOutInRsp = 655598;
	/**交易密码请求*/
	public static final int FID_SignBankPwdReq = 655961;
	/**交易密码回复*/
	public static final int FID_SignBankPwdInRsp = 655962;
	/**交易密码请求*/
	public static final int FID_ApplySecretKeyReq = 655963;
	/**交易密码回复*/
	public static final int FID_ApplySecretKeyRsp = 655964;

	/**查询配置参数请求*/
	public static final int FID_QueryExchParameterReq = 17105027;
	/**查询配置参数回复*/
	public static final int FID_QueryExchParameterRsp = 17105028;


	/**商品配置查询请求*/
	public static final int FID_QueryGoodsReq = 17123455;
	/**商品配置查询回复*/
	public static final int FID_QueryGoodsRsp = 17123456;

	/**提货信息查询请求*/
	public static final int FID_QueryTakeDeliveryReq = 17105582;
	/**提货信息查询回复*/
	public static final int FID_QueryTakeDeliveryRsp = 17105583;
	/**仓单提货规则查询请求*/
	public static final int FID_QueryStorageWithdrawReq = 17105584;
	/**仓单提货规则查询回复*/
	public static final int FID_QueryStorageWithdrawRsp = 17105585;

	/**仓单详细信息请求*/
	public static final int FID_QueryGoodsBillReq = 17105575;
	/**仓单详细信息回复*/
	public static final int FID_QueryGoodsBillRsp = 17105576;
	/**仓单申报信息请求*/
	public static final int FID_QueryGoodsBillRegisterReq = 17105577;
	/**仓单申报信息回复*/
	public static final int FID_QueryGoodsBillRegisterRsp = 17105578;
	/**入库日志查询请求*/
	public static final int FID_QueryStorageLogReq = 17105645;
	/**入库日志查询回复*/
	public static final int FID_QueryStorageLogRsp = 17105646;


	/**用户已签约银行列表查询请求*/
	public static final int FID_QueryBankCustomerSignReq = 17105101;
	/**用户已签约银行列表查询回复*/
	public static final int FID_QueryBankCustomerSignRsp = 17105102;

	/**查询银行配置参数请求*/
	public static final int FID_BANK_QueryBankParamConfigReq = 353042531;
	/**查询银行配置参数回复*/
	public static final int FID_BANK_QueryBankParamConfigRsp = 353042532;
	/**
	 * Bank query pairs under the FID_BANK_ prefix; each reply is its request plus one, e.g.
	 * 353042433 then 353042434.
	 */
	public static final int FID_BANK_QueryBankCustodianInfoReq = 353042433;
	public static final int FID_BANK_QueryBankCustodianInfoRsp = 353042434;
	public static final int FID_BANK_QueryBankInfoReq = 353042453;
	public static final int FID_BANK_QueryBankInfoRsp = 353042454;
	/**
	 * These FID_BANK_ values differ from the unprefixed QueryBankInfo and QueryBankCustodianInfo
	 * codes further down (17105087, 17105109), so the prefix decides which pair a message uses.
	 */
	public static final int FID_BANK_QueryCusBankInfoReq = 353042631;
	public static final int FID_BANK_QueryCusBankInfoRsp = 353042632;

	/**修改账户信息请求*/
	public static final int FID_ModifyAccountInfoReq = 393912;
	/**修改账户信息回复*/
	public static final int FID_ModifyAccountInfoRsp = 393913;
	/**查询账户信息请求*/
	public static final int FID_QueryAccountMarketGoodsReq = 17105427;
	/**查询账户信息回复*/
	public static final int FID_QueryAccountMarketGoodsRsp = 17105428;
	/**块号请求*/
	public static final int FID_QueryCurrencyExchangeReq = 17104933;
	/**块号回复*/
	public static final int FID_QueryCurrencyExchangeRsp = 17104934;

	/**查询指定报价最大委托单位请求*/
	public static final int FID_QueryMaxAgreeUnitReq = 17105482;
	/**查询指定报价最大委托单位回复*/
	public static final int FID_QueryMaxAgreeUnitRsp = 17105483;

	/**查询当前时间右边的点(缓冲点)请求*/
	public static final int FID_QueryPtSubIncReq = 17105281;
	/**查询当前时间右边的点(缓冲点)回复*/
	public static final int FID_QueryPtSubIncRsp = 17105282;

	/**查询出金流水记录请求*/
	public static final int FID_QueryBankInOutReq = 17105141;
	/**查询出金流水记录回复*/
	public static final int FID_QueryBankInOutRsp = 17105142;
	/**查询历史出入金请求*/
	public static final int FID_QueryTaAmountLogReq = 17104931;
	/**查询历史出入金回复*/
	public static final int FID_QueryTaAmountLogRsp = 17104932;

	/**获取币种信息请求*/
	public static final int FID_QueryMarkeReq = 17105033;
	/**获取币种信息回复*/
	public static final int FID_QueryMarkeRsp = 17105034;
	/**获取结算价时间请求*/
	public static final int FID_QueryTaAndReckonParameterReq = 17105425;
	/**获取结算价时间回复*/
	public static final int FID_QueryTaAndReckonParameterRsp = 17105426;

	/**获取报价权限(缓存)请求*/
	public static final int FID_QueryExchParameterForCacheReq = 17105222;
	/**获取报价权限(缓存)回复*/
	public static final int FID_QueryExchParameterForCacheRsp = 17105223;

	/**联动银行余额查询请求*/
	public static final int FID_QueryBankAccountBalanceReq = 656488;
	/**联动银行余额查询回复 */
	public static final int FID_QueryBankAccountBalanceRsp = 656489;
	/**
	 * QueryBankSignLevel request and reply, 656492 and 656493.
	 */
	public static final int FID_QueryBankSignLevelReq = 656492;
	public static final int FID_QueryBankSignLevelRsp = 656493;
	/**根据客户编号获取选择币种的风险度(级别)请求 */
	public static final int FID_QueryAccountRiskRateReq = 17105412;
	/**根据客户编号获取选择币种的风险度(级别)回复 */
	public static final int FID_QueryAccountRiskRateRsp = 17105413;
	/**获取可用资金、保证金等相关参数(余额显示)请求 */
	public static final int FID_QueryAccountMarketReq = 17105431;
	/**获取可用资金、保证金等相关参数(余额显示)回复 */
	public static final int FID_QueryAccountMarketRsp = 17105432;




	/**
	 * Standalone codes from the run 917920 to 917929; this block holds 917920 to 917926, and
	 * 917927 to 917929 are declared further down with the MoneyInOut codes.
	 */
	public static final int FID_ArrayMoneyInOut =917926;
	public static final int FID_ArrayCloseDetail =917922;
	public static final int FID_CloseDetailReport =917923;
	/**
	 * Each Array code here is followed by a Report code one higher: ArrayHolderDetail 917920 and
	 * HolderDetailReport 917921, ArrayCloseDetail 917922 and CloseDetailReport 917923.
	 */
	public static final int FID_ArrayHolderDetail =917920;
	public static final int FID_HolderDetailReport =917921;
	public static final int FID_ArrayOrderDetail =917924;
	public static final int FID_OrderDetailReport =917925;

	/**线上报价推送查询回复*/
	public static final int FID_BltMsgNtf = 17826195;
	/**
	 * Request half of the QueryClientBM pair; its reply is this value plus one.
	 */
	public static final int FID_QueryClientBMReq = 17826224;
	/**推送时已在线客户信息查询回复*/
	public static final int FID_QueryClientBMRsp = 17826225;

	/**
	 * StorageAttornPermit codes form two request and reply pairs: ArrayStorageAttornPermit
	 * 1966807/1966808, StorageAttornPermit 1966809/1966810.
	 */
	public static final int FID_ArrayStorageAttornPermitReq = 1966807;
	public static final int FID_ArrayStorageAttornPermitRsp = 1966808;
	public static final int FID_StorageAttornPermitReq = 1966809;
	public static final int FID_StorageAttornPermitRsp = 1966810;
	/**
	 * StorageAttorn (1966805/1966806) is numbered below the permit pairs though declared after
	 * them; StorageTakeOrder jumps to 1966815/1966816.
	 */
	public static final int FID_StorageAttornReq = 1966805;
	public static final int FID_StorageAttornRsp = 1966806;
	public static final int FID_StorageTakeOrderReq = 1966815;
	public static final int FID_StorageTakeOrderRsp = 1966816;
	/**
	 * ReceiptorInfo query pair 17105545/17105546; the Add, Del and Modify ReceiptorInfo codes
	 * further down use 393859 to 393864 instead.
	 */
	public static final int FID_QueryReceiptorInfoReq = 17105545;
	public static final int FID_QueryReceiptorInfoRsp = 17105546;
	/**
	 * Standalone code from the 917920 to 917929 run started above with ArrayMoneyInOut.
	 */
	public static final int FID_ArrayMoneyInOutInfo = 917928;

	public static final int FID_QueryLastReckonPriceReq = 17105447;
	public static final int FID_QueryLastReckonPriceRsp = 17105449;
	/**
	 * WarehouseParameter query pair: 17105537 request, 17105538 reply.
	 */
	public static final int FID_QueryWarehouseParameterReq = 17105537;
	public static final int FID_QueryWarehouseParameterRsp = 17105538;
	/**
	 * Two more standalone codes from the 917920 to 917929 run: MoneyInOutMonitor 917927 and
	 * MoneyInOutInfoReport 917929.
	 */
	public static final int FID_MoneyInOutMonitor = 917927;
	public static final int FID_MoneyInOutInfoReport = 917929;
	/**
	 * Standalone code numbered right after the IsOnline pair (10001003/10001004), closing the
	 * 10001001 to 10001005 group with no reply partner.
	 */
	public static final int FID_LinkDisconnect = 10001005;

	/**交易所控制通知*/
	public static final int FID_ExchCtrlNtf = 1049156;

	/**
	 * Parameter query pairs, each reply one above its request: BidGoodsArgues 17104961/17104962,
	 * MarketGoodsArgues 17104979/17104980.
	 */
	public static final int FID_QueryBidGoodsArguesReq = 17104961;//查询参数请求
	public static final int FID_QueryBidGoodsArguesRsp = 17104962;//查询参数回复
	public static final int FID_QueryMarketGoodsArguesReq = 17104979;//查询市场商品参数请求
	public static final int FID_QueryMarketGoodsArguesRsp = 17104980;//查询市场商品参数回复
	/**
	 * ModifyAccountLoginPwd uses 393476/393477, apart from the 17104xxx query codes above it.
	 */
	public static final int FID_ModifyAccountLoginPwdReq = 393476;//更改密码请求
	public static final int FID_ModifyAccountLoginPwdRsp = 393477;//更改密码回复

	/**
	 * TaOraderFloatPL query pair, continuing after FID_ArrayOrderFloatPLInfo (262573) with 262574
	 * and 262575.
	 */
	public static final int FID_QueryTaOraderFloatPLReq = 262574;
	public static final int FID_QueryTaOraderFloatPLRsp = 262575;
	/**
	 * HolderDetail query pair 17104947/17104948, filling the gap between the OrderDetail
	 * (17104945) and TradePosition (17104949) query pairs.
	 */
	public static final int FID_QueryHolderDetailReq = 17104947;
	public static final int FID_QueryHolderDetailRsp = 17104948;
	/**
	 * Reply declared before its request; the values still keep the one-higher rule, 655739 request
	 * and 655740 reply.
	 */
	public static final int FID_SignUpdateRsp = 655740;
	public static final int FID_SignUpdateReq = 655739;
	/**
	 * Rpt query pairs share a run starting at 983336; each reply is its request plus one, e.g.
	 * HolderDetailRpt 983342/983343.
	 */
	public static final int FID_QueryHolderDetailRptReq = 983342;
	public static final int FID_QueryHolderDetailRptRsp = 983343;
	public static final int FID_QueryCloseDetailRptReq = 983340;
	public static final int FID_QueryCloseDetailRptRsp = 983341;
	public static final int FID_QueryOrderDetailLogRptReq = 983338;
	public static final int FID_QueryOrderDetailLogRptRsp = 983339;
	public static final int FID_QueryOrderDetailRptReq = 983336;
	public static final int FID_QueryOrderDetailRptRsp = 983337;
	/**
	 * Exch Rpt pairs use a higher stretch of the same run: ExchTaaccountRpt 983438/983439 and
	 * ExchHolderDetailRpt 983436/983437.
	 */
	public static final int FID_QueryExchTaaccountRptReq = 983438;
	public static final int FID_QueryExchTaaccountRptRsp = 983439;
	public static final int FID_QueryExchHolderDetailRptReq = 983436;
	public static final int FID_QueryExchHolderDetailRptRsp = 983437;

	/**
	 * The run resumes at 983344, right after CloseDetailRpt (983340/983341) and HolderDetailRpt
	 * (983342/983343).
	 */
	public static final int FID_QueryAmountLogRptReq = 983344;
	public static final int FID_QueryAmountLogRptRsp = 983345;
	public static final int FID_QueryTaaccountRptReq = 983346;
	public static final int FID_QueryTaaccountRptRsp = 983347;
	public static final int FID_QueryExchMarketRptReq = 983348;
	public static final int FID_QueryExchMarketRptRsp = 983349;
	/**
	 * Reply declared before request; by value the request is 983350 and the reply 983351.
	 */
	public static final int FID_QueryExchCloseDetailRptRsp = 983351;
	public static final int FID_QueryExchCloseDetailRptReq = 983350;
	public static final int FID_QueryExchAmountRptReq = 983352;
	public static final int FID_QueryExchAmountRptRsp = 983353;




	/**
	 * MemberRpt and AreaRpt take 983356 to 983359; ReckonTimeRpt below jumps to 983478/983479,
	 * with its reply declared first.
	 */
	public static final int FID_QueryMemberRptReq = 983358;
	public static final int FID_QueryMemberRptRsp = 983359;
	public static final int FID_QueryAreaRptReq = 983356;
	public static final int FID_QueryAreaRptRsp = 983357;
	public static final int FID_QueryReckonTimeRptRsp = 983479;
	public static final int FID_QueryReckonTimeRptReq = 983478;

	/**
	 * InvestorRpt pair 983354/983355 fills the gap between ExchAmountRpt (983352/983353) and
	 * AreaRpt (983356).
	 */
	public static final int FID_QueryInvestorRptReq = 983354;
	public static final int FID_QueryInvestorRptRsp = 983355;

	/**
	 * Reply declared before request again; SMemberRpt uses 983360 for the request and 983361 for
	 * the reply.
	 */
	public static final int FID_QuerySMemberRptRsp = 983361;
	public static final int FID_QuerySMemberRptReq = 983360;

	/**
	 * AmountRpt pair 983364/983365; ExchRpt just below takes the two values before it,
	 * 983362/983363.
	 */
	public static final int FID_QueryAmountRptReq = 983364;
	public static final int FID_QueryAmountRptRsp = 983365;

	public static final int FID_QueryExchRptReq = 983362;
	public static final int FID_QueryExchRptRsp = 983363;

	/**
	 * ReckonDetailRpt 983476/983477 and ReckonRpt 983480/983481 sit on either side of
	 * ReckonTimeRpt's 983478/983479, so the three pairs form one unbroken run.
	 */
	public static final int FID_QueryReckonDetailRptRsp = 983477;
	public static final int FID_QueryReckonDetailRptReq = 983476;

	public static final int FID_QueryReckonRptReq = 983480;
	public static final int FID_QueryReckonRptRsp = 983481;






	/**
	 * Warning codes count up one at a time from FID_Authentication's 0x000F4240, in request and
	 * reply pairs for Add, Modify, Del and Query.
	 */
	public static final int FID_AddWarningReq = 0x000F4241;//1000001
	public static final int FID_AddWarningRsp = 0x000F4242;//1000002
	public static final int FID_ModifyWarningReq = 0x000F4243;//1000003
	public static final int FID_ModifyWarningRsp = 0x000F4244;//1000004
	public static final int FID_DelWarningReq = 0x000F4245;//1000005
	public static final int FID_DelWarningRsp = 0x000F4246;//1000006
	/**
	 * The Query pair ends at 0x000F4248; the StartWarning pair below takes the next two values.
	 */
	public static final int FID_QueryWarningReq = 0x000F4247;//1000007
	public static final int FID_QueryWarningRsp = 0x000F4248;//1000008
	/**启动App提醒请求*/
	public static final int FID_StartWarningReq = 0x000F4249;//1000009
	/**启动App提醒回复*/
	public static final int FID_StartWarningRsp = 0x000F424A;//1000010

	/**查询账户绑定商品请求(17105429)*/
	public static final int FID_QueryAccountBidGoodsReq = 17105429;
	/**查询账户绑定商品回复(17105430)*/
	public static final int FID_QueryAccountBidGoodsRsp = 17105430;

	/**查询提货单/申请日志记录请求(17105402)*/
	public static final int FID_QueryDeliveryApplyReq = 17105402;
	/**查询提货单/申请日志记录回复(17105403)*/
	public static final int FID_QueryDeliveryApplyRsp = 17105403;

	/**查询商品订单详细记录请求(17105406)*/
	public static final int FID_QueryGoodsOrderLogReq = 17105406;
	/**查询商品订单详细记录回复(17105407)*/
	public static final int FID_QueryGoodsOrderLogRsp = 17105407;

	/**查询地址薄请求信息*/
	public static final int FID_QueryDeliveryAddrReq = 17105400;
	/**查询地址薄请求详细地址*/
	public static final int FID_QueryDeliveryAddrRsp = 17105401;

	/**
	 * DeliveryAddr Add and Modify pairs take 17170969 to 17170972, Del sits lower at
	 * 17170951/17170952, and the matching query pair uses 17105400/17105401.
	 */
	public static final int FID_AddDeliveryAddrReq = 17170969;
	public static final int FID_AddDeliveryAddrRsp = 17170970;
	public static final int FID_ModifyDeliveryAddrReq = 17170971;
	public static final int FID_ModifyDeliveryAddrRsp = 17170972;
	public static final int FID_DelDeliveryAddrReq = 17170951;
	public static final int FID_DelDeliveryAddrRsp = 17170952;

	/**
	 * ReceiptorInfo Add, Del and Modify pairs run in order from 393859 to 393864, each reply one
	 * above its request.
	 */
	public static final int FID_AddReceiptorInfoReq = 393859;
	public static final int FID_AddReceiptorInfoRsp = 393860;
	public static final int FID_DelReceiptorInfoReq = 393861;
	public static final int FID_DelReceiptorInfoRsp = 393862;
	public static final int FID_ModifyReceiptorInfoReq = 393863;
	public static final int FID_ModifyReceiptorInfoRsp = 393864;

	/**
	 * ModifyMaxAgreeUnit uses 393800/393801, unlike the QueryMaxAgreeUnit pair at
	 * 17105482/17105483.
	 */
	public static final int FID_ModifyMaxAgreeUnitReq = 393800;
	public static final int FID_ModifyMaxAgreeUnitRsp = 393801;
	/**
	 * DeliveryPrice query pair: 17105501 request, 17105502 reply.
	 */
	public static final int FID_QueryDeliveryPriceReq = 17105501;
	public static final int FID_QueryDeliveryPriceRsp = 17105502;

	/**
	 * ModifyBankProtocolConfirm pair, 393403 request and 393404 reply.
	 */
	public static final int FID_ModifyBankProtocolConfirmReq = 393403;
	public static final int FID_ModifyBankProtocolConfirmRsp = 393404;

	/**
	 * SpecMem query pair, 17105378 request and 17105379 reply.
	 */
	public static final int FID_QuerySpecMemReq = 17105378;
	public static final int FID_QuerySpecMemRsp = 17105379;

	/**
	 * Unprefixed bank query pairs, distinct from the FID_BANK_ codes above: BankInfo
	 * 17105087/17105088, BankCustodianInfo 17105109/17105110, Bank 17105137/17105138.
	 */
	public static final int FID_QueryBankInfoReq = 17105087;
	public static final int FID_QueryBankInfoRsp = 17105088;
	public static final int FID_QueryBankCustodianInfoReq = 17105109;
	public static final int FID_QueryBankCustodianInfoRsp = 17105110;
	public static final int FID_QueryBankReq = 17105137;
	public static final int FID_QueryBankRsp = 17105138;

	/**商品仓单利息结转请求（17105566）*/
	public static final int FID_QueryDeclareStorageReq = 17105566;
	/**商品仓单利息结转回复（17105567）*/
	public static final int FID_QueryDeclareStorageRsp = 17105567;

	/**
	 * DeliveryOrder query pair 17105564/17105565, just below DeclareStorage's 17105566/17105567.
	 */
	public static final int FID_QueryDeliveryOrderReq = 17105564;
	public static final int FID_QueryDeliveryOrderRsp = 17105565;

	/**
	 * BidReceiptStats query pair 17105586/17105587, right after the StorageWithdraw pair
	 * (17105584/17105585).
	 */
	public static final int FID_QueryBidReceiptStatsReq = 17105586;
	public static final int FID_QueryBidReceiptStatsRsp = 17105587;
	/**仓单转让申请请求（17105580）*/
	public static final int FID_QueryStorageAttornReq = 17105580;
	/**仓单转让申请回复（17105581）*/
	public static final int FID_QueryStorageAttornRsp = 17105581;
	/**商品仓单申报录入请求（1966793）*/
	public static final int FID_StorageEntryOrderReq = 1966793;
	/**商品仓单申报录入回复（1966794）*/
	public static final int FID_StorageEntryOrderRsp = 1966794;

}
