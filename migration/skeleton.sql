-- The empty 02.00.00 policy database (skeleton.db.020000) that ipsec_migrate
-- copies to a new destination: the tables and columns the DBO Ver020000
-- classes write and DbFileInspector reads.
create table ipsecVersion(versionString);
create table ipsecConfig(configId, configAuditDir, configAuditLevel);
create table ipsecBypass(bypassId, bypassConfigId, bypassName, bypassAddrFmt, bypassAddr);
create table ipsecOakley(oakleyId, oakleyConfigId, oakleyName, oakleyPriority, oakleyAddrFmt,
  oakleyPrefix, oakleyAddr, oakleyLifetime, oakleyMaxQM, oakleyGroup,
  oakleyHashMethod, oakleyEncrMethod, oakleyAuthMethod);
create table ipsecAuth(authId, authConfigId, authName, authExchgType, authLclIdFmt, authLclId,
  authRmtIdFmt, authRmtId, authRmt1Prefix, authRmtAddr1Fmt, authRmtAddr1, authRmt2Prefix,
  authRmtAddr2Fmt, authRmtAddr2, authKeyTxtLen, authKeyTxt);
create table ipsecRule(ruleId, ruleConfigId, ruleName, ruleKind, ruleType, rulePriority,
  ruleProtocol, ruleActions, ruleSrcAddr1Fmt, ruleSrc1Prefix, ruleSrcAddr1, ruleSrcAddr2Fmt,
  ruleSrc2Prefix, ruleSrcAddr2, ruleSrcPort1, ruleSrcPort2, ruleDstAddr1Fmt, ruleDst1Prefix,
  ruleDstAddr1, ruleDstAddr2Fmt, ruleDst2Prefix, ruleDstAddr2, ruleDstPort1, ruleDstPort2,
  ruleTunnelName, ruleTunnelId, ruleIfName);
create table ipsecSa(saId, saConfigId, saContainerId, saContainerType, saKind, saSpi,
  saDirection, saSrcAddrFmt, saSrcAddr, saDstAddrFmt, saDstAddr, saAHKeyLen, saAHKey,
  saESPKeyLen, saESPKey, saIVLen, saIV);
create table ipsecAction(actionId, actionSaId, actionPriority, actionValue, actionLifeSecs,
  actionLifeKb);
create table ipsecTunnel(tunnelId, tunnelConfigId, tunnelName, tunnelKind, tunnelSrcAddrFmt,
  tunnelSrcAddr, tunnelDstAddrFmt, tunnelDstAddr, tunnelSrcPxyAddrFmt, tunnelSrcPxyPrefix,
  tunnelSrcPxyAddr, tunnelDstPxyAddrFmt, tunnelDstPxyPrefix, tunnelDstPxyAddr,
  tunnelPxySrcPort, tunnelPxyDstPort, tunnelPxyProtocol, tunnelActions);

insert into ipsecVersion(versionString) values ('02.00.00');
insert into ipsecConfig(configId) values (1);
-- the default 'permit all' rule, replaced by the migrated default filter
insert into ipsecRule(ruleId, ruleConfigId, ruleName, ruleKind, rulePriority, ruleActions)
  values (1, 1, 'default', 3, 0, 1);
