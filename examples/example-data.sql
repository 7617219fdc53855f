-- Rows the example reads, made up for it: two languages and the database settings.
INSERT INTO fdb_language (languageid, baselangid, abbrev, description, regionaldescription, columnindex)
  VALUES (1, 1, 'EN', 'English', 'English (US)', 1), (2, 2, 'ES', 'Spanish', 'Spanish (US)', 2);
INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('NameBasedEnabled', TRUE), ('RxOTCFilterEnabled', TRUE),
  ('DoNotUseUnitAbbreviations', FALSE), ('InactiveIngredientsEnabled', TRUE), ('USE30USERTABLES', FALSE),
  ('UseDoseUnitTranslations', FALSE), ('UseTallManForDescriptions', TRUE);
