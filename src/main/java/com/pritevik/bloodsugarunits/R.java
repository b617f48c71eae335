package com.pritevik.bloodsugarunits;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int animacja0 = 2130771980;
        public static final int animacja1 = 2130771981;
        public static final int animacja2 = 2130771982;
        public static final int animacja3 = 2130771983;
        public static final int fadein = 2130772000;
        public static final int layout_animation = 2130772002;
        public static final int scale1 = 2130772018;
        public static final int scale2 = 2130772019;
        public static final int scalein = 2130772020;
        public static final int scaleout = 2130772021;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int ic_launcher_background = 2131099757;
        public static final int kartaczerwona = 2131099758;
        public static final int kartazielona = 2131099759;
        public static final int obramowanieczerwone = 2131100414;
        public static final int obramowaniezielne = 2131100415;
        public static final int pdfczerwony = 2131100416;
        public static final int purple_200 = 2131100426;
        public static final int purple_500 = 2131100427;
        public static final int purple_700 = 2131100428;
        public static final int red = 2131100429;
        public static final int teal_200 = 2131100442;
        public static final int teal_700 = 2131100443;
        public static final int textczerwony = 2131100444;
        public static final int textzielony = 2131100445;
        public static final int white = 2131100448;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820574;
        public static final int app_name2 = 2131820575;
        public static final int areyousure = 2131820577;
        public static final int bannerprzydkladodtestow = 2131820578;
        public static final int bloodsugarunitsdiarybanner = 2131820579;
        public static final int borderline = 2131820580;
        public static final int cancel = 2131820587;
        public static final int consent = 2131820610;
        public static final int czas12 = 2131820613;
        public static final int czas24 = 2131820614;
        public static final int date = 2131820615;
        public static final int dateformat = 2131820616;
        public static final int ddmmyyyy = 2131820617;
        public static final int default_web_client_id = 2131820618;
        public static final int deleteall = 2131820619;
        public static final int dupa = 2131820620;
        public static final int enjoy = 2131820621;
        public static final int enter_value = 2131820622;
        public static final int gcm_defaultSenderId = 2131820632;
        public static final int google_api_key = 2131820633;
        public static final int google_app_id = 2131820634;
        public static final int google_crash_reporting_api_key = 2131820635;
        public static final int google_storage_bucket = 2131820636;
        public static final int hba1c1 = 2131820637;
        public static final int hba1c2 = 2131820638;
        public static final int label1 = 2131820642;
        public static final int label2 = 2131820643;
        public static final int label3 = 2131820644;
        public static final int label4 = 2131820645;
        public static final int label5 = 2131820646;
        public static final int mgdl = 2131820685;
        public static final int mmddyyyy = 2131820686;
        public static final int mmolL = 2131820687;
        public static final int no = 2131820753;
        public static final int notes = 2131820755;
        public static final int notes2 = 2131820756;
        public static final int off = 2131820760;
        public static final int on = 2131820768;
        public static final int or = 2131820769;
        public static final int project_id = 2131820776;
        public static final int removeads = 2131820777;
        public static final int staytuned = 2131820792;
        public static final int staytunedtext = 2131820793;
        public static final int time = 2131820795;
        public static final int timeformat = 2131820796;
        public static final int timeofday = 2131820797;
        public static final int unitconverter = 2131820798;
        public static final int units = 2131820799;
        public static final int update = 2131820800;
        public static final int yes = 2131820804;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_background = 2131623937;
        public static final int ic_launcher_foreground = 2131623938;
        public static final int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017154;

        private xml() {
        }
    }

    public static final class array {
        public static final int spinner = 2130903040;

        private array() {
        }
    }

    public static final class style {
        public static final int Theme_BloodSugarUnits = 2131886663;

        private style() {
        }
    }

    public static final class id {
        public static final int adContainerView = 2131296327;
        public static final int adView = 2131296328;
        public static final int arrowLeftBottom = 2131296345;
        public static final int arrowLeftTop = 2131296346;
        public static final int arrowRightBottom = 2131296348;
        public static final int arrowRightTop = 2131296349;
        public static final int attomicblaster = 2131296353;
        public static final int barChart = 2131296358;
        public static final int borderline = 2131296365;
        public static final int borderlineButtonNo = 2131296366;
        public static final int borderlineButtonYes = 2131296367;
        public static final int borderlineUnits = 2131296368;
        public static final int borderlineValue = 2131296369;
        public static final int borderlineValue2 = 2131296370;
        public static final int button2 = 2131296381;
        public static final int buttonNo = 2131296382;
        public static final int buttonYes = 2131296384;
        public static final int cancelBtn = 2131296387;
        public static final int cardView = 2131296390;
        public static final int cardViewLayout = 2131296391;
        public static final int consentBtn = 2131296413;
        public static final int consentView = 2131296414;
        public static final int ddmmyyyy = 2131296431;
        public static final int dialogBTUpdate = 2131296443;
        public static final int dialogCzas = 2131296444;
        public static final int dialogData = 2131296445;
        public static final int dialogNotatki = 2131296446;
        public static final int dialogPoraDnia = 2131296447;
        public static final int dialogWartosc1 = 2131296448;
        public static final int dialogWartosc2 = 2131296449;
        public static final int dodajBackButton = 2131296458;
        public static final int dodajBinButton = 2131296459;
        public static final int dodajButton = 2131296460;
        public static final int dodajCzas = 2131296461;
        public static final int dodajData = 2131296462;
        public static final int dodajDoneButton = 2131296463;
        public static final int dodajEditText1 = 2131296464;
        public static final int dodajEditText2 = 2131296465;
        public static final int dodajNotes = 2131296466;
        public static final int dodajSpinner = 2131296467;
        public static final int dodajStarButton = 2131296468;
        public static final int editText1 = 2131296483;
        public static final int editText2 = 2131296484;
        public static final int editTextNumber1 = 2131296485;
        public static final int editTextNumber2 = 2131296486;
        public static final int editTextNumber3 = 2131296487;
        public static final int editTextNumber4 = 2131296488;
        public static final int enterValue = 2131296497;
        public static final int enterValue2 = 2131296498;
        public static final int exportButton = 2131296502;
        public static final int graphButton = 2131296524;
        public static final int greenButton = 2131296526;
        public static final int h12 = 2131296530;
        public static final int h24 = 2131296531;
        public static final int hba1c = 2131296532;
        public static final int imageView1 = 2131296547;
        public static final int imageView2 = 2131296548;
        public static final int imageViewPin = 2131296549;
        public static final int kartkaImg = 2131296560;
        public static final int kolowyButton = 2131296561;
        public static final int kropkiBtn = 2131296563;
        public static final int kropkiBtn2 = 2131296564;
        public static final int layoutGlowny = 2131296567;
        public static final int layoutKartki = 2131296568;
        public static final int layoutSrodek = 2131296569;
        public static final int layoutStrzalki = 2131296570;
        public static final int max = 2131296608;
        public static final int mgdl = 2131296611;
        public static final int min = 2131296613;
        public static final int mmddyyyy = 2131296615;
        public static final int mmol = 2131296616;
        public static final int naglowek = 2131296648;
        public static final int napis = 2131296649;
        public static final int off = 2131296668;
        public static final int on = 2131296672;
        public static final int paperclip = 2131296692;
        public static final int paperclip2 = 2131296693;
        public static final int parentlayout = 2131296699;
        public static final int pdfView = 2131296703;
        public static final int pieChart = 2131296706;
        public static final int powrotBtn = 2131296710;
        public static final int ramka1 = 2131296718;
        public static final int ramka2 = 2131296719;
        public static final int ramka3 = 2131296720;
        public static final int ramka4 = 2131296721;
        public static final int ramka5 = 2131296722;
        public static final int ramka6 = 2131296723;
        public static final int ramka7 = 2131296724;
        public static final int recycler_view = 2131296727;
        public static final int removeBtn = 2131296728;
        public static final int removeadsBtn = 2131296729;
        public static final int resetButton = 2131296731;
        public static final int scrollView = 2131296748;
        public static final int settingsButton = 2131296765;
        public static final int slupokowyButton = 2131296776;
        public static final int space = 2131296782;
        public static final int space2 = 2131296783;
        public static final int starButton = 2131296797;
        public static final int staytuned = 2131296805;
        public static final int switchCzasFormat = 2131296811;
        public static final int switchDataFormat = 2131296812;
        public static final int switchJednostkaFormat = 2131296813;
        public static final int switchUnitConverter = 2131296814;
        public static final int textView = 2131296837;
        public static final int textView10 = 2131296838;
        public static final int textView13 = 2131296839;
        public static final int textView14 = 2131296840;
        public static final int textView2 = 2131296841;
        public static final int textView3 = 2131296842;
        public static final int textView4 = 2131296843;
        public static final int textView5 = 2131296844;
        public static final int textView6 = 2131296845;
        public static final int textView7 = 2131296846;
        public static final int textView8 = 2131296847;
        public static final int textView9 = 2131296848;
        public static final int textViewDateFormat = 2131296849;
        public static final int textViewJednostki = 2131296850;
        public static final int textViewTimeFormat = 2131296851;
        public static final int textViewUnitConverter = 2131296852;
        public static final int textViewUnits = 2131296853;
        public static final int textViewWartosci = 2131296854;
        public static final int textViewWartosci2 = 2131296855;
        public static final int viewBlok = 2131296887;
        public static final int viewBlok1 = 2131296888;
        public static final int viewHolderBtDelete = 2131296889;
        public static final int viewHolderBtEdit = 2131296890;
        public static final int viewHolderCzas = 2131296891;
        public static final int viewHolderData = 2131296892;
        public static final int viewHolderNotes = 2131296893;
        public static final int viewHolderPoraDnia = 2131296894;
        public static final int viewHolderUnits = 2131296895;
        public static final int viewHolderView = 2131296896;
        public static final int viewHolderWartosc1 = 2131296897;
        public static final int viewHolderWartosc2 = 2131296898;
        public static final int wykresLayout = 2131296915;
        public static final int wykresLayout2 = 2131296916;
        public static final int zamknijBtn = 2131296919;
        public static final int arrowRightTop2 = 2131296350;
        public static final int arrowLeftTop2 = 2131296347;
        public static final int addLayout = 2131296330;
        public static final int addLayout2 = 2131296331;
        public static final int kreska = 2131296562;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_diary = 2131492892;
        public static final int activity_main = 2131492893;
        public static final int activity_paywall = 2131492894;
        public static final int activity_ustawienia = 2131492895;
        public static final int activity_wykres = 2131492896;
        public static final int activity_zapis_odczyt = 2131492897;
        public static final int activity_zapis_odczyt2 = 2131492898;
        public static final int atomic_blaster = 2131492900;
        public static final int borderline_dialog = 2131492901;
        public static final int colour_spinner_layout = 2131492904;
        public static final int dialog_update = 2131492921;
        public static final int list_row_main = 2131492924;
        public static final int stayedtuned_dialog = 2131493011;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int addbt = 2131230840;
        public static final int arrow1 = 2131230844;
        public static final int arrow2 = 2131230845;
        public static final int background1 = 2131230848;
        public static final int background2 = 2131230849;
        public static final int bg0 = 2131230850;
        public static final int bg1 = 2131230851;
        public static final int bg10 = 2131230852;
        public static final int bg11 = 2131230853;
        public static final int bg12 = 2131230854;
        public static final int bg13 = 2131230855;
        public static final int bg2 = 2131230856;
        public static final int bg3 = 2131230857;
        public static final int bg4 = 2131230858;
        public static final int bg5 = 2131230859;
        public static final int bg6 = 2131230860;
        public static final int bg7 = 2131230861;
        public static final int bg8 = 2131230862;
        public static final int bg9 = 2131230863;
        public static final int binbt = 2131230864;
        public static final int bord = 2131230865;
        public static final int bord2 = 2131230866;
        public static final int bord3 = 2131230867;
        public static final int borders2 = 2131230868;
        public static final int borders3 = 2131230869;
        public static final int borders4 = 2131230870;
        public static final int borders5 = 2131230871;
        public static final int borders6 = 2131230872;
        public static final int bordersdialog = 2131230873;
        public static final int bordersdodajmenu = 2131230874;
        public static final int bordersustawienia = 2131230875;
        public static final int buttonshadow = 2131230884;
        public static final int buttonshadow2 = 2131230885;
        public static final int cancelbt = 2131230886;
        public static final int chartbt = 2131230887;
        public static final int clip1 = 2131230888;
        public static final int clip2 = 2131230889;
        public static final int clip3 = 2131230890;
        public static final int clip4 = 2131230891;
        public static final int exportbt = 2131230920;
        public static final int ic_delete = 2131230927;
        public static final int ic_edit = 2131230928;
        public static final int ic_launcher_background = 2131230930;
        public static final int ic_launcher_foreground = 2131230931;
        public static final int kartka1 = 2131230943;
        public static final int korona22 = 2131230944;
        public static final int koronabiala = 2131230945;
        public static final int koronaczarna = 2131230946;
        public static final int littlestar = 2131230947;
        public static final int napis5 = 2131231006;
        public static final int okbt = 2131231022;
        public static final int piebt = 2131231023;
        public static final int pin1 = 2131231024;
        public static final int pin2 = 2131231025;
        public static final int pin3 = 2131231026;
        public static final int pin4 = 2131231027;
        public static final int redbt = 2131231029;
        public static final int settingsbt = 2131231030;
        public static final int stargrey = 2131231031;
        public static final int startowa1 = 2131231032;
        public static final int staryellow = 2131231033;
        public static final int thumb = 2131231035;
        public static final int track = 2131231038;
        public static final int wykres22 = 2131231039;
        public static final int wykresbialy = 2131231040;
        public static final int wykresczarny = 2131231041;

        private drawable() {
        }
    }
}
