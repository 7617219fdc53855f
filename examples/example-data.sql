-- Rows the example reads, made up for it: two languages and the database settings.
INSERT INTO fdb_language (languageid, baselangid, abbrev, description, regionaldescription, columnindex)
  VALUES (1, 1, 'EN', 'English', 'English (US)', 1), (2, 2, 'ES', 'Spanish', 'Spanish (US)', 2);
INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('NameBasedEnabled', TRUE), ('RxOTCFilterEnabled', TRUE),
  ('DoNotUseUnitAbbreviations', FALSE), ('InactiveIngredientsEnabled', TRUE), ('USE30USERTABLES', FALSE),
  ('UseDoseUnitTranslations', FALSE), ('UseTallManForDescriptions', TRUE);
-- A route, a dose form, two drug names and three dispensable drugs for the drug search by name.
INSERT INTO fdb_route (rtid, abbrev, description1, description2) VALUES (1, 'PO', 'oral', 'oral');
INSERT INTO fdb_doseform (dfid, abbrev, description) VALUES (1, 'TAB', 'tablet');
INSERT INTO fdb_drugname (mnid, genericmnid, descdisplay) VALUES (1, 1, 'ASPIRIN'), (2, 1, 'BAYER ASPIRIN');
INSERT INTO fdb_dispensable (medid, mnid, genericmnid, rtid, dfid, statuscode, nametypecode, descdisplay, descsearch,
  descaltsearch) VALUES (101, 1, 1, 1, 1, '0', '2', 'ASPIRIN 81 MG TABLET', ' ASPIRIN 81 MG TABLET', ' ASPRN MK TBLT'),
  (102, 1, 1, 1, 1, '0', '2', 'ASPIRIN 325 MG TABLET EC', ' ASPIRIN 325 MG TABLET EC', ' ASPRN MK TBLT EK'),
  (103, 2, 1, 1, 1, '0', '1', 'BAYER ASPIRIN 325 MG TABLET', ' BAYER ASPIRIN 325 MG TABLET', ' BYR ASPRN MK TBLT');
-- Warfarin and aspirin as screening drugs, and the interaction between their routed generics.
INSERT INTO fdb_drugvalidation (drugid, gcnseqno, hicl, rtgenid, clinicallinkind, statuscode, description1)
  VALUES ('L-101', 501, '11', '21', 1, '0', 'ASPIRIN 81 MG TABLET'),
  ('L-104', 504, '14', '24', 1, '0', 'WARFARIN 5 MG TABLET');
INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (1, 24, 21);
INSERT INTO fdb_ddiminteraction (interactionid, description1, severitylevelcode, monographid)
  VALUES (1, 'ANTICOAGULANTS/SALICYLATES', '2', 1);
