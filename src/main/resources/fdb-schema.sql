-- Schema of the drug database. Every multi-language column has 2 language columns (e.g. description1, description2).
CREATE TABLE IF NOT EXISTS fdb_ahfsclass_drugconcept (ahfsclassid VARCHAR, conceptid VARCHAR, concepttype INTEGER);
CREATE TABLE IF NOT EXISTS fdb_allergengroup_ii (agid BIGINT, description1 VARCHAR, description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_allergengroupsearch_ii (agid BIGINT, baselangid BIGINT, descaltsearch VARCHAR,
  descsearch VARCHAR, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_allergenpicklist (conceptid VARCHAR, concepttype INTEGER, description1 VARCHAR,
  description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_allergenpicklistsearch (baselangid BIGINT, conceptid VARCHAR, concepttype INTEGER,
  descaltsearch VARCHAR, descsearch VARCHAR, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_allergens_ii (gcnseqno INTEGER, hicl INTEGER, rtgenid INTEGER, allergenid VARCHAR,
  clinicallinkind INTEGER, description1 VARCHAR, description2 VARCHAR, statuscode VARCHAR, tm_descdisplay VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_class_ahfs (ahfsclassid VARCHAR, parentid VARCHAR, description1 VARCHAR,
  description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_class_ahfssearch (ahfsclassid VARCHAR, baselangid BIGINT, descaltsearch VARCHAR,
  descsearch VARCHAR, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_class_fdb (description1 VARCHAR, description2 VARCHAR, fdbclassid BIGINT,
  haschildrenind INTEGER, hic3 VARCHAR, parentid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_class_fdbsearch (baselangid BIGINT, descaltsearch VARCHAR, descsearch VARCHAR,
  fdbclassid BIGINT, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_classification_ext (altcode VARCHAR, category VARCHAR, classid VARCHAR,
  classtypecode VARCHAR, description1 VARCHAR, description2 VARCHAR, directdruglinkind BOOLEAN,
  formularylevelind BOOLEAN, hierarchylevel INTEGER, parentid VARCHAR, presentationseqno INTEGER, retireddate VARCHAR,
  retiredind BOOLEAN, sortnumber INTEGER, ultimatechildind BOOLEAN, ultiparentid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_codedefinition (codedescription1 VARCHAR, codedescription2 VARCHAR, codetype INTEGER,
  codevalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_compound (compoundid BIGINT, description1 VARCHAR, description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_compound_rtgen (rtgenid BIGINT, compoundid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_compoundsearch (baselangid BIGINT, compoundid BIGINT, descaltsearch VARCHAR,
  descsearch VARCHAR, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_concept_pemdruglink (conceptid VARCHAR, concepttype INTEGER, monographid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_concept_withinactives (conceptid VARCHAR, concepttype INTEGER, hicseqno BIGINT);
CREATE TABLE IF NOT EXISTS fdb_custom_allergenpicklist (category VARCHAR, conceptid VARCHAR, concepttype INTEGER,
  description1 VARCHAR, description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_allergenpicklstsrch (baselangid BIGINT, category VARCHAR, conceptid VARCHAR,
  concepttype INTEGER, descaltsearch VARCHAR, descsearch VARCHAR, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_custom_attributenames (attributeid VARCHAR, description VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_attributevalues (attributeid VARCHAR, attributevalue VARCHAR,
  conceptidstring VARCHAR, concepttype INTEGER);
CREATE TABLE IF NOT EXISTS fdb_custom_class (category VARCHAR, classid VARCHAR, parentid VARCHAR,
  description1 VARCHAR, description2 VARCHAR, hierarchylevel INTEGER, sortnumber INTEGER, ultiparentid VARCHAR,
  presentationseqno INTEGER, retireddate VARCHAR, retiredind BOOLEAN, formularylevelind BOOLEAN,
  ultimatechildind BOOLEAN, directdruglinkind BOOLEAN, altcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_class_drugconcept (classid VARCHAR, conceptid VARCHAR, concepttype INTEGER,
  category VARCHAR, commonuseind BOOLEAN, defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_custom_class_link (classid VARCHAR, linkedchild VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_class_ndc (pmid VARCHAR, classid VARCHAR, commonuseind BOOLEAN,
  defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_custom_class_search (baselangid BIGINT, category VARCHAR, classid VARCHAR,
  descaltsearch VARCHAR, descsearch VARCHAR, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_custom_ddim (interactionid BIGINT, rtgenid1 BIGINT, rtgenid2 BIGINT, seqno BIGINT,
  uicategory1 VARCHAR, uicategory2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_ddimdruglinkcat (interactionid BIGINT, rtgenid1 BIGINT, rtgenid2 BIGINT,
  uicategory1 VARCHAR, uicategory2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_ddiminteraction (interactionid BIGINT, clinicaleffectcode1 VARCHAR,
  clinicaleffectcode2 VARCHAR, description1 VARCHAR, description2 VARCHAR, docanimalstudyind BOOLEAN,
  doccaserptind BOOLEAN, dochumantrialind BOOLEAN, docmfgind BOOLEAN, docmtgabstractind BOOLEAN,
  docrvwarticleind BOOLEAN, edipageref VARCHAR, monographid BIGINT, seqno BIGINT, severitylevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_ddimseverity (interactionid BIGINT, category VARCHAR,
  severitylevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_ddimstring (interactionid BIGINT, category VARCHAR, customstring VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_dosing (dxid BIGINT, agehighindays BIGINT, agelowindays BIGINT, category VARCHAR,
  conceptid BIGINT, concepttype INTEGER, crclthreshhold INTEGER, crclthreshholdunits VARCHAR,
  doseformhigh DECIMAL(18,6), doseformhighunits VARCHAR, doseformlow DECIMAL(18,6), doseformlowunits VARCHAR,
  doseformratehigh DECIMAL(18,6), doseformratehighunits VARCHAR, doseformratelow DECIMAL(18,6),
  doseformratelowunits VARCHAR, dosehigh DECIMAL(18,6), dosehighunits VARCHAR, doselow DECIMAL(18,6),
  doselowunits VARCHAR, doseratehigh DECIMAL(18,6), doseratehighunits VARCHAR, doseratelow DECIMAL(18,6),
  doseratelowunits VARCHAR, doserouteid VARCHAR, dosetypeid VARCHAR, durationhigh INTEGER, durationlow INTEGER,
  fdbdx VARCHAR, frequencyhigh DECIMAL(18,6), frequencylow DECIMAL(18,6), hepaticimpairmentind BOOLEAN,
  maxdailydose DECIMAL(18,6), maxdailydoseform DECIMAL(18,6), maxdailydoseformrate DECIMAL(18,6),
  maxdailydoseformrateunits VARCHAR, maxdailydoseformunits VARCHAR, maxdailydoserate DECIMAL(18,6),
  maxdailydoserateunits VARCHAR, maxdailydoseunits VARCHAR, maxduration INTEGER, maxsingledose DECIMAL(18,6),
  maxsingledoseform DECIMAL(18,6), maxsingledoseformrate DECIMAL(18,6), maxsingledoseformrateunits VARCHAR,
  maxsingledoseformunits VARCHAR, maxsingledoserate DECIMAL(18,6), maxsingledoserateunits VARCHAR,
  maxsingledoseunits VARCHAR, renalimpairmentind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_custom_dosingneo (dxid BIGINT, agehighindays BIGINT, agelowindays BIGINT,
  category VARCHAR, conceptid BIGINT, concepttype INTEGER, crclthreshhold INTEGER, crclthreshholdunits VARCHAR,
  doseformhigh DECIMAL(18,6), doseformhighunits VARCHAR, doseformlow DECIMAL(18,6), doseformlowunits VARCHAR,
  doseformratehigh DECIMAL(18,6), doseformratehighunits VARCHAR, doseformratelow DECIMAL(18,6),
  doseformratelowunits VARCHAR, dosehigh DECIMAL(18,6), dosehighunits VARCHAR, doselow DECIMAL(18,6),
  doselowunits VARCHAR, doseratehigh DECIMAL(18,6), doseratehighunits VARCHAR, doseratelow DECIMAL(18,6),
  doseratelowunits VARCHAR, doserouteid VARCHAR, dosetypeid VARCHAR, durationhigh INTEGER, durationlow INTEGER,
  fdbdx VARCHAR, frequencyhigh DECIMAL(18,6), frequencylow DECIMAL(18,6), gabhighinweeks INTEGER, gablowinweeks INTEGER,
  hepaticimpairmentind BOOLEAN, maxdailydose DECIMAL(18,6), maxdailydoseform DECIMAL(18,6),
  maxdailydoseformrate DECIMAL(18,6), maxdailydoseformrateunits VARCHAR, maxdailydoseformunits VARCHAR,
  maxdailydoserate DECIMAL(18,6), maxdailydoserateunits VARCHAR, maxdailydoseunits VARCHAR, maxduration INTEGER,
  maxsingledose DECIMAL(18,6), maxsingledoseform DECIMAL(18,6), maxsingledoseformrate DECIMAL(18,6),
  maxsingledoseformrateunits VARCHAR, maxsingledoseformunits VARCHAR, maxsingledoserate DECIMAL(18,6),
  maxsingledoserateunits VARCHAR, maxsingledoseunits VARCHAR, renalimpairmentind BOOLEAN, weighthighingrams INTEGER,
  weightlowingrams INTEGER);
CREATE TABLE IF NOT EXISTS fdb_custom_drugmapping (category VARCHAR, conceptidnumeric BIGINT, conceptidstring VARCHAR,
  concepttype INTEGER, customdrugid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_dtcat (category VARCHAR, customdupallowance INTEGER, customdupallowind BOOLEAN,
  customstring VARCHAR, dtcid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_custom_indication (rtgenid BIGINT, category VARCHAR, comment1 VARCHAR, comment2 VARCHAR,
  medcondid VARCHAR, vocabtypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_interactcategory (interactionid BIGINT, interactiontypecode VARCHAR,
  uicategory1 VARCHAR, uicategory2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_monograph (categorycode VARCHAR, formatcode VARCHAR, languageid BIGINT,
  linetext VARCHAR, monographid BIGINT, sectioncode VARCHAR, sequencenumber INTEGER, versioncode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_msg (messageid BIGINT, categoryid VARCHAR, conceptidstring VARCHAR,
  concepttype INTEGER, languageid BIGINT, linenumber INTEGER, linetext VARCHAR, beginparagraphind INTEGER);
CREATE TABLE IF NOT EXISTS fdb_custom_msg_catdef (categoryid VARCHAR, description VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_custom_packageddrugpricing (pmid VARCHAR, category VARCHAR, effectivedate VARCHAR,
  pricetypecode VARCHAR, price DECIMAL(18,6));
CREATE TABLE IF NOT EXISTS fdb_damscreen_ii (drugallergyid VARCHAR, hitval BIGINT, inactivehicls VARCHAR,
  inactiveingredienthitind INTEGER);
CREATE TABLE IF NOT EXISTS fdb_damscreeninfo_ii (hitid VARCHAR, hittype INTEGER, hitval BIGINT,
  description1 VARCHAR, description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_ddcm (dxid BIGINT, contraindid INTEGER, descdisease1 VARCHAR, descdisease2 VARCHAR,
  descdrug1 VARCHAR, descdrug2 VARCHAR, sequencenumber INTEGER, sevlevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_ddcmdruglink (gcnseqno BIGINT, contraindid INTEGER, drugid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_ddimdruglink (interactionid BIGINT, rtgenid1 BIGINT, rtgenid2 BIGINT);
CREATE TABLE IF NOT EXISTS fdb_ddiminactivedruglink (interactionid BIGINT, pmid VARCHAR, interactionidrev BIGINT);
CREATE TABLE IF NOT EXISTS fdb_ddiminteraction (interactionid BIGINT, clinicaleffectcode1 VARCHAR,
  clinicaleffectcode2 VARCHAR, description1 VARCHAR, description2 VARCHAR, docanimalstudyind BOOLEAN,
  doccaserptind BOOLEAN, dochumantrialind BOOLEAN, docmfgind BOOLEAN, docmtgabstractind BOOLEAN,
  docrvwarticleind BOOLEAN, edipageref VARCHAR, monographid BIGINT, severitylevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_dfimdruglink (interactionid BIGINT, rtgenid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_dfiminteraction (interactionid BIGINT, interactionmessage1 VARCHAR,
  interactionmessage2 VARCHAR, interactionresult1 VARCHAR, interactionresult2 VARCHAR, interactor VARCHAR,
  monographid BIGINT, significancelevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_disclaimer (categorycode VARCHAR, formatcode VARCHAR, languageid BIGINT,
  linetext VARCHAR, sectioncode VARCHAR, sequencenumber INTEGER, versioncode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_discreen (drugid VARCHAR, hicseqno BIGINT);
CREATE TABLE IF NOT EXISTS fdb_dispensable (gcnseqno BIGINT, medid BIGINT, mnid BIGINT, rdfmid BIGINT, rmid BIGINT,
  descaltsearch VARCHAR, descdisplay VARCHAR, descsearch VARCHAR, dfid BIGINT, genericmnid BIGINT,
  hasequivpackageddrugsind INTEGER, haspackageddrugsind INTEGER, nametypecode VARCHAR, refprivlabeledprodcode VARCHAR,
  refrepackagercode VARCHAR, rtid BIGINT, tm_confusiongroupid BIGINT, tm_descdisplay VARCHAR, tm_groupdesc VARCHAR,
  tm_sourcecode VARCHAR, statuscode VARCHAR, rxotccode VARCHAR, singleingredientind INTEGER, medicaldeviceind INTEGER,
  obsoletedate VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_dispensable_labeler (medid BIGINT, labelerid VARCHAR, refrepackagercode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_dnid_hicl (hicl BIGINT, mnid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_doseform (abbrev VARCHAR, description VARCHAR, dfid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_doseroute (description1 VARCHAR, description2 VARCHAR, doserouteid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_dosetype (description1 VARCHAR, description2 VARCHAR, dosetypeid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_doseunitsconversion (conversionfactor DECIMAL(18,6), units1 VARCHAR, units2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_doseunitstype (units VARCHAR, unitstype INTEGER);
CREATE TABLE IF NOT EXISTS fdb_doseunittranslation (unitdescription VARCHAR, translateddescription VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_dosing (dxid BIGINT, agehighindays BIGINT, agelowindays BIGINT, bsarequiredind BOOLEAN,
  conceptid BIGINT, concepttype INTEGER, crclthreshhold INTEGER, crclthreshholdunits VARCHAR,
  doseformhigh DECIMAL(18,6), doseformhighunits VARCHAR, doseformlow DECIMAL(18,6), doseformlowunits VARCHAR,
  doseformratehigh DECIMAL(18,6), doseformratehighunits VARCHAR, doseformratelow DECIMAL(18,6),
  doseformratelowunits VARCHAR, dosehigh DECIMAL(18,6), dosehighunits VARCHAR, doselow DECIMAL(18,6),
  doselowunits VARCHAR, doseratehigh DECIMAL(18,6), doseratehighunits VARCHAR, doseratelow DECIMAL(18,6),
  doseratelowunits VARCHAR, doserouteid VARCHAR, dosetypeid VARCHAR, durationhigh INTEGER, durationlow INTEGER,
  fdbdx VARCHAR, frequencyhigh DECIMAL(18,6), frequencylow DECIMAL(18,6), hepaticimpairmentind BOOLEAN, hittype INTEGER,
  maxdailydose DECIMAL(18,6), maxdailydoseform DECIMAL(18,6), maxdailydoseformrate DECIMAL(18,6),
  maxdailydoseformrateunits VARCHAR, maxdailydoseformunits VARCHAR, maxdailydoserate DECIMAL(18,6),
  maxdailydoserateunits VARCHAR, maxdailydoseunits VARCHAR, maxduration INTEGER, maxsingledose DECIMAL(18,6),
  maxsingledoseform DECIMAL(18,6), maxsingledoseformrate DECIMAL(18,6), maxsingledoseformrateunits VARCHAR,
  maxsingledoseformunits VARCHAR, maxsingledoserate DECIMAL(18,6), maxsingledoserateunits VARCHAR,
  maxsingledoseunits VARCHAR, renalimpairmentind BOOLEAN, warningcode INTEGER, weightrequiredind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_dosingneo (dxid BIGINT, agehighindays BIGINT, agelowindays BIGINT, conceptid BIGINT,
  concepttype INTEGER, crclthreshhold INTEGER, crclthreshholdunits VARCHAR, doseformhigh DECIMAL(18,6),
  doseformhighunits VARCHAR, doseformlow DECIMAL(18,6), doseformlowunits VARCHAR, doseformratehigh DECIMAL(18,6),
  doseformratehighunits VARCHAR, doseformratelow DECIMAL(18,6), doseformratelowunits VARCHAR, dosehigh DECIMAL(18,6),
  dosehighunits VARCHAR, doselow DECIMAL(18,6), doselowunits VARCHAR, doseratehigh DECIMAL(18,6),
  doseratehighunits VARCHAR, doseratelow DECIMAL(18,6), doseratelowunits VARCHAR, doserouteid VARCHAR,
  dosetypeid VARCHAR, durationhigh INTEGER, durationlow INTEGER, fdbdx VARCHAR, frequencyhigh DECIMAL(18,6),
  frequencylow DECIMAL(18,6), gabhighinweeks INTEGER, gablowinweeks INTEGER, hepaticimpairmentind BOOLEAN,
  maxdailydose DECIMAL(18,6), maxdailydoseform DECIMAL(18,6), maxdailydoseformrate DECIMAL(18,6),
  maxdailydoseformrateunits VARCHAR, maxdailydoseformunits VARCHAR, maxdailydoserate DECIMAL(18,6),
  maxdailydoserateunits VARCHAR, maxdailydoseunits VARCHAR, maxduration INTEGER, maxsingledose DECIMAL(18,6),
  maxsingledoseform DECIMAL(18,6), maxsingledoseformrate DECIMAL(18,6), maxsingledoseformrateunits VARCHAR,
  maxsingledoseformunits VARCHAR, maxsingledoserate DECIMAL(18,6), maxsingledoserateunits VARCHAR,
  maxsingledoseunits VARCHAR, renalimpairmentind BOOLEAN, weighthighingrams INTEGER, weightlowingrams INTEGER);
CREATE TABLE IF NOT EXISTS fdb_drug_monograph_ext (conceptid VARCHAR, concepttype INTEGER, monographid BIGINT,
  versioncode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_drug_plblw (conceptid VARCHAR, concepttype INTEGER, lwid VARCHAR, priority INTEGER);
CREATE TABLE IF NOT EXISTS fdb_drug_rtgenid (rtgenid BIGINT, drugid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_drugname (mnid BIGINT, descaltsearch VARCHAR, descdisplay VARCHAR, description1 VARCHAR,
  description2 VARCHAR, descsearch VARCHAR, genericmnid BIGINT, statuscode VARCHAR, rxotccode VARCHAR,
  nametypecode VARCHAR, singleingredientind INTEGER, medicaldeviceind INTEGER, obsoletedate VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_drugvalidation (gcnseqno INTEGER, hicl VARCHAR, rtgenid VARCHAR, clinicallinkind INTEGER,
  description1 VARCHAR, description2 VARCHAR, drcsingledoserouteind BOOLEAN, drugid VARCHAR,
  hasgestagedosingind BOOLEAN, neosingledoserouteind BOOLEAN, percentsurveyed DECIMAL(18,6), rtdfgenid VARCHAR,
  singleingredientind INTEGER, statuscode VARCHAR, statusddcm INTEGER, statusddim INTEGER, statusdfim INTEGER,
  statusdrc INTEGER, statusdt INTEGER, statusprecgeri INTEGER, statuspreclact INTEGER, statusprecpedi INTEGER,
  statusprecpreg INTEGER, statusside INTEGER, tm_descdisplay VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_dtdruglink (rtgenid BIGINT, drugid VARCHAR, dtcid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_duplicatetherapy (description1 VARCHAR, description2 VARCHAR, dtcid BIGINT,
  duplicationallowance INTEGER);
CREATE TABLE IF NOT EXISTS fdb_dxid_relateddxid (dxid BIGINT, clinicalcode VARCHAR, navcode VARCHAR,
  relateddxid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_extclassification_drugs (classid VARCHAR, commonuseind BOOLEAN, conceptid VARCHAR,
  concepttype INTEGER, defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_extclassification_idrugs (classid VARCHAR, commonuseind BOOLEAN, conceptid VARCHAR,
  concepttype INTEGER, defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_extvocab_relateddxid (clinicalcode VARCHAR, hexid VARCHAR, navcode VARCHAR,
  prefhexid VARCHAR, relateddxid BIGINT, vocabtypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_fdbclass_drugconcept (conceptid VARCHAR, concepttype INTEGER, fdbclassid INTEGER);
CREATE TABLE IF NOT EXISTS fdb_gcnseqno_pcm (gcnseqno BIGINT, pcmid VARCHAR, priority INTEGER);
CREATE TABLE IF NOT EXISTS fdb_gcnseqno_plblw (gcnseqno BIGINT, lwid VARCHAR, priority INTEGER);
CREATE TABLE IF NOT EXISTS fdb_generic_dispensable (gcnseqno BIGINT, hicl BIGINT, rtgenid BIGINT,
  canbedosedind BOOLEAN, description1 VARCHAR, description2 VARCHAR, drcsingledoserouteind BOOLEAN,
  genderspecificdrugcode VARCHAR, gendfid BIGINT, hasgestagedosingind BOOLEAN, haspackageddrugsind INTEGER,
  hicl_unique BIGINT, inactiveingredientreviewind BOOLEAN, medicaldeviceind INTEGER, neocanbedosedind BOOLEAN,
  neosingledoserouteind BOOLEAN, regionalind BOOLEAN, rtdfgenid BIGINT, rtid BIGINT, rxotccode VARCHAR,
  safestrength1 VARCHAR, safestrength2 VARCHAR, singleingredientind INTEGER, strength1 VARCHAR, strength2 VARCHAR,
  strengthnumeric DECIMAL(18,6), strengthnumericunits VARCHAR, strengthnumericunitsabbrev VARCHAR,
  volumenumeric DECIMAL(18,6), volumenumericunits VARCHAR, volumenumericunitsabbrev VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_dispensable_temp (gcnseqno BIGINT, tempid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_generic_dispsearch (gcnseqno BIGINT, baselangid BIGINT, descaltsearch VARCHAR,
  descdisplay VARCHAR, descsearch VARCHAR, languageid BIGINT, nametypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_drugname (compid VARCHAR, hicl BIGINT, description1 VARCHAR,
  description2 VARCHAR, gcnseqno_unique BIGINT, haspackageddrugsind INTEGER, hicl_unique BIGINT,
  medicaldeviceind INTEGER, regionalind BOOLEAN, rtdfgenid_unique BIGINT, rtgenid_unique BIGINT, rxotccode VARCHAR,
  singleingredientind INTEGER);
CREATE TABLE IF NOT EXISTS fdb_generic_drugnamesearch (hicl BIGINT, baselangid BIGINT, descaltsearch VARCHAR,
  descdisplay VARCHAR, descsearch VARCHAR, languageid BIGINT, nametypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_routeddfdrug (hicl BIGINT, rtgenid BIGINT, canbedosedind BOOLEAN,
  description1 VARCHAR, description2 VARCHAR, drcsingledoserouteind BOOLEAN, gcnseqno_unique BIGINT, gendfid BIGINT,
  haspackageddrugsind INTEGER, hicl_unique BIGINT, medicaldeviceind INTEGER, neocanbedosedind BOOLEAN,
  neosingledoserouteind BOOLEAN, regionalind BOOLEAN, rtdfgenid BIGINT, rtid BIGINT, rxotccode VARCHAR,
  singledoserouteind BOOLEAN, singleingredientind INTEGER, statuscode VARCHAR, tm_confusiongroupid BIGINT,
  tm_descdisplay VARCHAR, tm_groupdesc VARCHAR, tm_sourcecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_routeddfdrugsearch (baselangid BIGINT, descaltsearch VARCHAR,
  descdisplay VARCHAR, descsearch VARCHAR, languageid BIGINT, nametypecode VARCHAR, rtdfgenid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_generic_routeddrug (hicl BIGINT, rtgenid BIGINT, canbedosedind BOOLEAN,
  description1 VARCHAR, description2 VARCHAR, drcsingledoserouteind BOOLEAN, gcnseqno_unique BIGINT,
  haspackageddrugsind INTEGER, hicl_unique BIGINT, medicaldeviceind INTEGER, neocanbedosedind BOOLEAN,
  neosingledoserouteind BOOLEAN, regionalind BOOLEAN, rtdfgenid_unique BIGINT, rtid BIGINT, rxotccode VARCHAR,
  singledoserouteind BOOLEAN, singleingredientind INTEGER, statuscode VARCHAR, statusddcm INTEGER, statusddim INTEGER,
  statusdfim INTEGER, statusdt INTEGER, statusprecgeri INTEGER, statuspreclact INTEGER, statusprecpedi INTEGER,
  statusprecpreg INTEGER, statusside INTEGER, tm_confusiongroupid BIGINT, tm_descdisplay VARCHAR, tm_groupdesc VARCHAR,
  tm_sourcecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_routeddrug_temp (rtgenid BIGINT, tempid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_generic_routeddrugsearch (rtgenid BIGINT, baselangid BIGINT, descaltsearch VARCHAR,
  descdisplay VARCHAR, descsearch VARCHAR, languageid BIGINT, nametypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_genericdoseform (description1 VARCHAR, description2 VARCHAR, gendfid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_hicl_hicseqno (hicl BIGINT, hicseqno BIGINT);
CREATE TABLE IF NOT EXISTS fdb_hicseqno_agid (agid BIGINT, hicseqno BIGINT);
CREATE TABLE IF NOT EXISTS fdb_hicseqno_baseingredient (baseingredientid BIGINT, hicseqno BIGINT);
CREATE TABLE IF NOT EXISTS fdb_image (pmid VARCHAR, imagefilename VARCHAR, startdate VARCHAR, stopdate VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_impcolorpalette (description VARCHAR, paletteid INTEGER);
CREATE TABLE IF NOT EXISTS fdb_impdesccolors (pmid VARCHAR, colorid BIGINT, startdate VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_imprint (pmid VARCHAR, claritycode VARCHAR, coatingcode VARCHAR,
  colorpaletteidlist VARCHAR, currentimprintind INTEGER, flavorcode VARCHAR, formcode VARCHAR, imprint1 VARCHAR,
  imprint2 VARCHAR, scoringcode VARCHAR, searchdescription VARCHAR, shapeid BIGINT, startdate VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_imprintcolors (colorid BIGINT, description VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_imprintdescription (pmid VARCHAR, imptextid BIGINT, startdate VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_imprintdesctext (imptextid BIGINT, linenumber INTEGER, linetext VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_imprintshape (description VARCHAR, paletteid INTEGER, shapeid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_impshapepalette (description VARCHAR, paletteid INTEGER);
CREATE TABLE IF NOT EXISTS fdb_ind (dxid BIGINT, descdrug1 VARCHAR, descdrug2 VARCHAR, descindication1 VARCHAR,
  descindication2 VARCHAR, fdbdx VARCHAR, indid BIGINT, labeledcode VARCHAR, predictorcode VARCHAR,
  sequencenumber INTEGER);
CREATE TABLE IF NOT EXISTS fdb_inddruglink (gcnseqno BIGINT, rtgenid BIGINT, drugid VARCHAR, indid BIGINT,
  rtdfgenid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_ingredient (description1 VARCHAR, description2 VARCHAR, hicseqno BIGINT,
  potentiallyinactiveind BOOLEAN, statuscode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_ingredientsearch (baselangid BIGINT, descaltsearch VARCHAR, descsearch VARCHAR,
  hicseqno BIGINT, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_ivm (compid VARCHAR, admix VARCHAR, grouptestid BIGINT, mfgid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_ivm_compdesc (compid VARCHAR, description VARCHAR, tpnind INTEGER);
CREATE TABLE IF NOT EXISTS fdb_ivm_mfgdesc (description VARCHAR, mfgid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_ivm_remarklink (grouptestid BIGINT, remarkid BIGINT, seqno INTEGER);
CREATE TABLE IF NOT EXISTS fdb_ivm_remarks (remark VARCHAR, remarkid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_ivm_tpn_ingred (compid VARCHAR, descaltsearch VARCHAR, descdisplay VARCHAR,
  descsearch VARCHAR, mfgid VARCHAR, seqno INTEGER, strength DECIMAL(18,6), struom VARCHAR, volume DECIMAL(18,6),
  voluom VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_labeler (labelerid VARCHAR, mfgname VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_language (abbrev VARCHAR, altsearchalgorithm INTEGER, baselangid BIGINT,
  description VARCHAR, languageid BIGINT, regionaldescription VARCHAR, columnindex BIGINT);
CREATE TABLE IF NOT EXISTS fdb_manufdrug (hicl BIGINT, gendfid BIGINT, imdid BIGINT, labelerid VARCHAR,
  rtid BIGINT, gcnseqno BIGINT, statuscode VARCHAR, singleingredientind INTEGER, medicaldeviceind INTEGER,
  rtdfgenid BIGINT, rtgenid BIGINT, description1 VARCHAR, description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_manufdrugsearch (baselangid BIGINT, descaltsearch VARCHAR, descdisplay VARCHAR,
  descsearch VARCHAR, imdid BIGINT, languageid BIGINT, nametypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_medcond (dxid BIGINT, acutechroniccode VARCHAR, description1 VARCHAR,
  description2 VARCHAR, diseasedurcode VARCHAR, drugsthatcauseind BOOLEAN, drugstoavoidind BOOLEAN,
  drugstotreatind INTEGER, dxidstatuscode BIGINT, fdbdx VARCHAR, lowestlevelind BOOLEAN, toplevelind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_medcond_hierarchy (dxid BIGINT, broaderdxid BIGINT, toplevelrelind INTEGER);
CREATE TABLE IF NOT EXISTS fdb_medcondext_hierarchy (broaderhexid VARCHAR, hexid VARCHAR, toplevelrelind INTEGER,
  vocabtypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_medcondextvocab (clinicallinkind INTEGER, descabbrev1 VARCHAR, descabbrev2 VARCHAR,
  descprimary1 VARCHAR, descprimary2 VARCHAR, descsecondary1 VARCHAR, descsecondary2 VARCHAR, desctertiary1 VARCHAR,
  desctertiary2 VARCHAR, druglinkind BOOLEAN, drugsthatcauseind BOOLEAN, drugstoavoidind BOOLEAN,
  drugstotreatind INTEGER, extvocabid VARCHAR, extvocabnametypecode VARCHAR, hexid VARCHAR, lowestlevelind BOOLEAN,
  parentind INTEGER, toplevelind BOOLEAN, vocabtypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_medcondextvocablink (dxid BIGINT, extvocabid VARCHAR, fdbdx VARCHAR, hexid VARCHAR,
  vocabtypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_medcondextvocabsearch (baselangid BIGINT, descaltsearch VARCHAR, descsearch VARCHAR,
  extvocabid VARCHAR, hexid VARCHAR, languageid BIGINT, vocabtypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_medcondsearchfml (dxid BIGINT, baselangid BIGINT, descaltsearch VARCHAR,
  descdisplay VARCHAR, descsearch VARCHAR, languageid BIGINT, synid BIGINT, syntypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_medcondxref (hexid VARCHAR, hexid2 VARCHAR, vocabid VARCHAR, vocabid2 VARCHAR,
  vocabtypecode VARCHAR, vocabtypecode2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_mnid_hicl (hicl BIGINT, mnid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_monograph_ext (versioncode VARCHAR, monographid BIGINT, languageid BIGINT,
  sectioncode VARCHAR, formatcode VARCHAR, linetext VARCHAR, sequencenumber INTEGER);
CREATE TABLE IF NOT EXISTS fdb_monograph_pem (formatcode VARCHAR, languageid BIGINT, linetext VARCHAR,
  monographid BIGINT, sectioncode VARCHAR, sequencenumber INTEGER, versioncode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_packageddrug (gcnseqno BIGINT, hicl BIGINT, medid BIGINT, mnid BIGINT, pmid VARCHAR,
  rdfmid BIGINT, rmid BIGINT, rtgenid BIGINT, adddate VARCHAR, adddescriptor VARCHAR, bbawpchangedate VARCHAR,
  canbedosedind BOOLEAN, currentimagefilename VARCHAR, descaltsearch VARCHAR, descdisplay VARCHAR,
  descsearch VARCHAR, desi2code VARCHAR, desi2effectivedate VARCHAR, desicode VARCHAR, desieffectivedate VARCHAR,
  dfid BIGINT, drcsingledoserouteind BOOLEAN, federaldeaclasscode VARCHAR, federallegendcode VARCHAR,
  formatcode VARCHAR, gcrtsystemic VARCHAR, gencomppricechangedate VARCHAR, gencomppricecode VARCHAR,
  genericmnid BIGINT, genmfgcode VARCHAR, gennameddrugcode VARCHAR, genpricespreadcode VARCHAR,
  gentherequivcode VARCHAR, hcfacommonproccode VARCHAR, hcfadrugcategorycode VARCHAR, hcfadrugtypecode VARCHAR,
  hcfafdaapprovaldate VARCHAR, hcfafdatheraequivcode VARCHAR, hcfamarketentrydate VARCHAR,
  hcfaterminationdate VARCHAR, hcfaunitsperpackage DECIMAL(18,6), hcfaunittypecode VARCHAR, hicl_unique BIGINT,
  homehealthind BOOLEAN, hospitalind BOOLEAN, inactiveingredientreviewind BOOLEAN, innerpackind BOOLEAN,
  innovatorind BOOLEAN, institutionalprodind BOOLEAN, labelerid VARCHAR, labelname25 VARCHAR,
  labelname25gennamecode VARCHAR, maintenancedrugind BOOLEAN, medicaldeviceind INTEGER, miniind BOOLEAN,
  multisourcecode VARCHAR, nametypecode VARCHAR, ndc VARCHAR, ndcformatted VARCHAR, needlegauge DECIMAL(18,6),
  needlelength DECIMAL(18,6), neocanbedosedind BOOLEAN, neosingledoserouteind BOOLEAN, obsoletedate VARCHAR,
  orangebookcode VARCHAR, outerpackind BOOLEAN, packagedescription VARCHAR, packagequantity BIGINT,
  packagesize DECIMAL(18,6), packagesizeequiv DECIMAL(18,6), packagesizeunitscode VARCHAR,
  patientpkginsertind BOOLEAN, previousndc VARCHAR, privlabeledprodind INTEGER, repackagerind INTEGER,
  replacementndc VARCHAR, rtid BIGINT, safedescaltsearch VARCHAR, safedescdisplay VARCHAR, safedescsearch VARCHAR,
  shelfpack BIGINT, shipperpack BIGINT, singleingredientind INTEGER, standardpackind BOOLEAN, strength VARCHAR,
  strengthunits VARCHAR, syringecapacity DECIMAL(18,6), thirdpartyrestrictioncode VARCHAR, top200rank VARCHAR,
  top50genrank VARCHAR, unitdosepackagingind BOOLEAN, unitofusepackagingind BOOLEAN, updatedate VARCHAR,
  statuscode VARCHAR, strengthnumeric DECIMAL(18,6), strengthnumericunits VARCHAR, strengthnumericunitsabbrev VARCHAR,
  volumenumeric DECIMAL(18,6), volumenumericunits VARCHAR, volumenumericunitsabbrev VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_packageddrugpricinghistory (pmid VARCHAR, effectivedate VARCHAR,
  pricetypecode VARCHAR, price DECIMAL(18,6));
CREATE TABLE IF NOT EXISTS fdb_pcmtext (pcmid VARCHAR, languageid BIGINT, sequencenumber INTEGER,
  messagetext VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_pediatricweight (agehighindays BIGINT, agelowindays BIGINT,
  female25thpctweight DECIMAL(18,6), female50thpctweight DECIMAL(18,6), female5thpctweight DECIMAL(18,6),
  female75thpctweight DECIMAL(18,6), female95thpctweight DECIMAL(18,6), male25thpctweight DECIMAL(18,6),
  male50thpctweight DECIMAL(18,6), male5thpctweight DECIMAL(18,6), male75thpctweight DECIMAL(18,6),
  male95thpctweight DECIMAL(18,6));
CREATE TABLE IF NOT EXISTS fdb_plblwarn_vendcode (lwid VARCHAR, vendorcode VARCHAR, vendversioncode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_plblwarnings (agecode VARCHAR, gendercode VARCHAR, informationalcode VARCHAR,
  languageid BIGINT, lwid VARCHAR, pregnancyind BOOLEAN, sequencenumber INTEGER, warningtext VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_poem (dxid BIGINT, gcnseqno BIGINT, agehighindays BIGINT, agelowindays BIGINT,
  fdbdx VARCHAR, orderstringid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_poem_adminrates (adminrate DECIMAL(18,6), adminrateunitsid INTEGER, orderstringid BIGINT,
  sequencenumber INTEGER);
CREATE TABLE IF NOT EXISTS fdb_poem_doseformunits (descriptiona1 VARCHAR, descriptiona2 VARCHAR, descriptionb1 VARCHAR,
  descriptionb2 VARCHAR, unitsid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_poem_orderstring (doserouteid VARCHAR, dosetypeid VARCHAR, orderstringid BIGINT,
  ordertextid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_poem_orderstring_addltext (orderstringid BIGINT, poemtextid BIGINT,
  textlocationcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_poem_units (description1 VARCHAR, description2 VARCHAR, unitsid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_poemtext (languageid BIGINT, linenumber INTEGER, linetext VARCHAR, poemtextid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_precgeri (addcomment1 VARCHAR, addcomment2 VARCHAR, description1 VARCHAR,
  description2 VARCHAR, gericode BIGINT, severitylevelcode VARCHAR, syscardioind BOOLEAN, sysendoind BOOLEAN,
  syshepaticind BOOLEAN, sysneurind BOOLEAN, syspulmind BOOLEAN, sysrenalind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_precgeri_druglink (drugid VARCHAR, gericode BIGINT);
CREATE TABLE IF NOT EXISTS fdb_preclact (addcomment1 VARCHAR, addcomment2 VARCHAR, description1 VARCHAR,
  description2 VARCHAR, excreffectcode VARCHAR, lactcode BIGINT, lacteffectcode VARCHAR, severitylevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_preclact_druglink (drugid VARCHAR, lactcode BIGINT);
CREATE TABLE IF NOT EXISTS fdb_precpedi (addcomment1 VARCHAR, addcomment2 VARCHAR, ageindayshigh INTEGER,
  ageindayslow INTEGER, description1 VARCHAR, description2 VARCHAR, pedicode BIGINT, severitylevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_precpedi_druglink (drugid VARCHAR, pedicode BIGINT);
CREATE TABLE IF NOT EXISTS fdb_precpreg (addcomment1 VARCHAR, addcomment2 VARCHAR, description1 VARCHAR,
  description2 VARCHAR, pregcode BIGINT, significancelevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_precpreg_druglink (drugid VARCHAR, pregcode BIGINT);
CREATE TABLE IF NOT EXISTS fdb_rdfmid_rtdfgenid (rdfmid BIGINT, rtdfgenid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_refitem (refitemid INTEGER, description1 VARCHAR, description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_refitem_search (baselangid BIGINT, descaltsearch VARCHAR, descsearch VARCHAR,
  languageid BIGINT, refitemid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_regpackaged (gcnseqno BIGINT, hicl BIGINT, medid BIGINT, gendfid BIGINT,
  imdid BIGINT, ipdid BIGINT, labelerid VARCHAR, rtid BIGINT, statuscode VARCHAR, singleingredientind INTEGER,
  medicaldeviceind INTEGER, rtdfgenid BIGINT, rtgenid BIGINT, description1 VARCHAR, description2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_regpackagedsearch (baselangid BIGINT, descaltsearch VARCHAR, descdisplay VARCHAR,
  descsearch VARCHAR, ipdid BIGINT, languageid BIGINT, nametypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_replacementallergengroups (replacedid BIGINT, replacementid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_replacementdrugs (concepttype INTEGER, replacedid VARCHAR, replacementid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_replacementdxids (replaceddxid BIGINT, replacementdxid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_replacementingredients (replacedid BIGINT, replacementid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_rmid_rtgenid (rmid BIGINT, rtgenid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_route (abbrev VARCHAR, description1 VARCHAR, description2 VARCHAR, rtid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_routeddfdrug (hicl BIGINT, mnid BIGINT, rdfmid BIGINT, rmid BIGINT,
  canbedosedind BOOLEAN, clinicallinkind INTEGER, descaltsearch VARCHAR, descdisplay VARCHAR, descsearch VARCHAR,
  dfid BIGINT, drcsingledoserouteind BOOLEAN, genericmnid BIGINT, hasequivpackageddrugsind INTEGER,
  haspackageddrugsind INTEGER, hicl_unique BIGINT, medicaldeviceind INTEGER, medid_unique BIGINT, nametypecode VARCHAR,
  neocanbedosedind BOOLEAN, neosingledoserouteind BOOLEAN, obsoletedate VARCHAR, reffederallegendcode VARCHAR,
  replacedindicator BOOLEAN, rtid BIGINT, singledoserouteind BOOLEAN, singleingredientind INTEGER, statuscode VARCHAR,
  tm_confusiongroupid BIGINT, tm_descdisplay VARCHAR, tm_groupdesc VARCHAR, tm_sourcecode VARCHAR, rxotccode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_routeddrug (hicl BIGINT, mnid BIGINT, rmid BIGINT, canbedosedind BOOLEAN,
  clinicallinkind INTEGER, descaltsearch VARCHAR, descdisplay VARCHAR, descsearch VARCHAR,
  drcsingledoserouteind BOOLEAN, genericmnid BIGINT, hasequivpackageddrugsind INTEGER, haspackageddrugsind INTEGER,
  hicl_unique BIGINT, medicaldeviceind INTEGER, medid_unique BIGINT, nametypecode VARCHAR, neocanbedosedind BOOLEAN,
  neosingledoserouteind BOOLEAN, obsoletedate VARCHAR, rdfmid_unique BIGINT, reffederallegendcode VARCHAR,
  replacedindicator BOOLEAN, rtid BIGINT, singledoserouteind BOOLEAN, singleingredientind INTEGER, statuscode VARCHAR,
  tm_confusiongroupid BIGINT, tm_descdisplay VARCHAR, tm_groupdesc VARCHAR, tm_sourcecode VARCHAR, rxotccode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_rtgenid_genericrmid (rmid BIGINT, rtgenid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_settings (settingname VARCHAR, settingvalue BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_side (dxid BIGINT, descdrug1 VARCHAR, descdrug2 VARCHAR, desceffect1 VARCHAR,
  desceffect2 VARCHAR, freqcode VARCHAR, hypercode VARCHAR, labtestcode VARCHAR, physcode VARCHAR, sevcode VARCHAR,
  sideeffid BIGINT, viscode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_sidedruglink (gcnseqno BIGINT, drugid VARCHAR, sideeffid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_subset_drugvalues (conceptidnumeric BIGINT, conceptidstring VARCHAR, concepttype INTEGER,
  customvalue1 VARCHAR, customvalue2 VARCHAR, customvalue3 VARCHAR, customvalue4 VARCHAR, sequencenumber BIGINT,
  siteid VARCHAR, subsetid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_subset_set (description VARCHAR, siteid VARCHAR, subsetid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_subset_site (descaltsearch VARCHAR, descdisplay VARCHAR, descsearch VARCHAR,
  sitecomment VARCHAR, siteid VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_user_ddim (interactionid BIGINT, rtgenid1 BIGINT, rtgenid2 BIGINT, seqno BIGINT,
  uicategory1 VARCHAR, uicategory2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_user_ddimdruglink_category (interactionid BIGINT, rtgenid1 BIGINT, rtgenid2 BIGINT,
  uicategory1 VARCHAR, uicategory2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_user_ddiminteraction (interactionid BIGINT, clinicaleffectcode1 VARCHAR,
  clinicaleffectcode2 VARCHAR, description1 VARCHAR, description2 VARCHAR, docanimalstudyind BOOLEAN,
  doccaserptind BOOLEAN, dochumantrialind BOOLEAN, docmfgind BOOLEAN, docmtgabstractind BOOLEAN,
  docrvwarticleind BOOLEAN, edipageref VARCHAR, monographid BIGINT, seqno BIGINT, severitylevelcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_user_interaction_category (interactionid BIGINT, interactiontypecode VARCHAR,
  uicategory1 VARCHAR, uicategory2 VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_version (buildversion VARCHAR, dbtype VARCHAR, dbversion VARCHAR, frequency VARCHAR,
  issuedate VARCHAR, versioncomment VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_classification_ahfs (classid VARCHAR, parentid VARCHAR, ultiparentid VARCHAR,
  hierarchylevel INTEGER, presentationseqno INTEGER, sortnumber INTEGER, description1 VARCHAR, description2 VARCHAR,
  retireddate VARCHAR, retiredind BOOLEAN, formularylevelind BOOLEAN, ultimatechildind BOOLEAN,
  directdruglinkind BOOLEAN, altcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_classification_ahfs_search (classid VARCHAR, descsearch VARCHAR, descaltsearch VARCHAR,
  baselangid BIGINT, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_classification_ahfs_link (classid VARCHAR, linkedchild VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_classification_ahfs_drugs (classid VARCHAR, conceptid VARCHAR, concepttype INTEGER,
  commonuseind BOOLEAN, defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_classification_ahfs_ndc (pmid VARCHAR, classid VARCHAR, commonuseind BOOLEAN,
  defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_classification_fdb (classid BIGINT, parentid BIGINT, ultiparentid BIGINT,
  hierarchylevel INTEGER, presentationseqno INTEGER, sortnumber INTEGER, description1 VARCHAR, description2 VARCHAR,
  retireddate VARCHAR, retiredind BOOLEAN, formularylevelind BOOLEAN, ultimatechildind BOOLEAN,
  directdruglinkind BOOLEAN, altcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_classification_fdb_search (classid BIGINT, descsearch VARCHAR, descaltsearch VARCHAR,
  baselangid BIGINT, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_classification_fdb_link (classid BIGINT, linkedchild BIGINT);
CREATE TABLE IF NOT EXISTS fdb_classification_fdb_drugs (classid BIGINT, conceptid VARCHAR, concepttype INTEGER,
  commonuseind BOOLEAN, defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_classification_fdb_ndc (pmid VARCHAR, classid BIGINT, commonuseind BOOLEAN,
  defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_classification_etc (classid BIGINT, parentid BIGINT, ultiparentid BIGINT,
  hierarchylevel INTEGER, presentationseqno INTEGER, sortnumber INTEGER, description1 VARCHAR, description2 VARCHAR,
  retireddate VARCHAR, retiredind BOOLEAN, formularylevelind BOOLEAN, ultimatechildind BOOLEAN,
  directdruglinkind BOOLEAN, altcode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_classification_etc_search (classid BIGINT, descsearch VARCHAR, descaltsearch VARCHAR,
  baselangid BIGINT, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_classification_etc_link (classid BIGINT, linkedchild BIGINT);
CREATE TABLE IF NOT EXISTS fdb_classification_etc_drugs (classid BIGINT, conceptid VARCHAR, concepttype INTEGER,
  commonuseind BOOLEAN, defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_classification_etc_ndc (pmid VARCHAR, classid BIGINT, commonuseind BOOLEAN,
  defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_classification_ext_search (classid VARCHAR, classtypecode VARCHAR, descsearch VARCHAR,
  descaltsearch VARCHAR, baselangid BIGINT, languageid BIGINT);
CREATE TABLE IF NOT EXISTS fdb_classification_ext_link (classid VARCHAR, linkedchild VARCHAR, classtypecode VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_classification_ext_ndc (pmid VARCHAR, classid VARCHAR, commonuseind BOOLEAN,
  defaultuseind BOOLEAN);
CREATE TABLE IF NOT EXISTS fdb_dispensablepropvalue (medid BIGINT, propertyname VARCHAR, propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_drugnamepropvalue (mnid BIGINT, propertyname VARCHAR, propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_routeddrugpropvalue (rmid BIGINT, propertyname VARCHAR, propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_routeddfdrugpropvalue (rdfmid BIGINT, propertyname VARCHAR, propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_drugnamepropvalue (hicl BIGINT, propertyname VARCHAR, propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_routeddrugpropvalue (rtgenid BIGINT, propertyname VARCHAR,
  propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_routeddfdrugpropvalue (rtdfgenid BIGINT, propertyname VARCHAR,
  propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_generic_dispensablepropvalue (gcnseqno BIGINT, propertyname VARCHAR,
  propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_packageddrugpropvalue (pmid VARCHAR, propertyname VARCHAR, propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_manufdrugpropvalue (imdid BIGINT, propertyname VARCHAR, propertyvalue VARCHAR);
CREATE TABLE IF NOT EXISTS fdb_regpackagedpropvalue (ipdid BIGINT, propertyname VARCHAR, propertyvalue VARCHAR);
