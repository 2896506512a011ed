/*
 * Stand-in for the game's server, which is not part of this project: it listens on
 * 127.0.0.1:15678, speaks the client's protocol (protocol/SlotSocketClient) and answers every
 * request from its own in-memory state, one player per SERIAL_ID.
 *
 * Frames: a 4-byte little-endian length, then that many bytes of KEY=VALUE lines (the client's
 * length counts chars, and its names are ASCII). PING and RENAME get no answer.
 *
 * Rules: DivingVacations' pay table and symbols (0 wild, 10 scatter), the 11 lines of
 * SlotUtil.GetLine over the first LINES lines, line pay = coefficient x BET, scatter pay =
 * coefficient x BET x LINES (SlotUtil.CheckLineWild5 / CheckScatters). 3/4/5 scatters give
 * 10/15/20 free spins paying x3; a free spin with 3+ scatters adds more, as the client shows
 * (DivingVacations.HandleEndShownWinLines). Every spin and free spin takes the next queued reels,
 * random ones once the queue is empty (symbols 0..9, and a scatter on a reel one time in ten:
 * at most one per reel, since the client's CheckScatters fails on six).
 *
 * The win: SPIN answers BALANCE after the bet and without the win, LAST_WIN the whole win. The
 * win stays pending (Player.lastWin) while DOUBLE plays it; the client never says when it takes
 * it, so the next SPIN, DEPOSIT or PURCHASE_ACK credits it first. IDENTIFICATION answers BALANCE
 * without it and LAST_WIN = it (the client adds them). DEPOSIT and PURCHASE_ACK answer a BALANCE
 * that includes it and no pending win (the client would count a LAST_WIN there twice).
 *
 * Experience (PAY_IN) is the sum of total bets. Level L starts at S x L x (L-1) experience, S
 * being the start-balance setting: CURR_LEVEL is the start of the player's level, NEXT_LEVEL the
 * start of the next (20000 for level 1 by default; the client offers the bonus pearl only while
 * the balance is below NEXT_LEVEL, and a test can lower S to level up sooner).
 *
 * Coins: DEPOSIT 1000 every bonus wait; BONUS 101 (share) 500 once per spin, 102 (rate) 1000
 * once, 103 (level up) 500 once per level reached (the client's new-level overlay shows 500);
 * BONUS=0 when not due. Offers (SKU0 at the top of the cash dialog): slot_coins_c1k 1000, c3k
 * 3000, c10k 10000, c25k 25000, c75k 75000, c200k 200000.
 *
 * Settings (configure keys): server.reels (spins separated by ';', 15 comma-separated symbols
 * each, row-major), server.gambles (win|lose, comma-separated), server.wait (bonus wait, s,
 * default 600), server.players (Name:experience, comma-separated, leaderboard only),
 * server.balance (start balance, default 10000).
 */
package com.cytadex.slots.server;

import com.cytadex.slots.utils.SlotUtil;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    public static final int PORT = 15678;

    private static final int SCATTER = 10;
    /** DivingVacations.InitPayTable: a row per symbol, a column per count - 1. */
    private static final int[][] PAY_TABLE = {
            {0, 10, 100, 500, 1000}, {0, 5, 50, 200, 750}, {0, 5, 40, 150, 500}, {0, 0, 30, 100, 300},
            {0, 0, 20, 75, 200}, {0, 0, 20, 75, 200}, {0, 0, 15, 50, 100}, {0, 0, 10, 50, 100},
            {0, 0, 5, 25, 50}, {0, 0, 5, 25, 50}, {0, 0, 5, 25, 100}};
    /** Free spins by number of scatters (0..5). */
    private static final int[] FREE_SPINS = {0, 0, 0, 10, 15, 20};
    private static final String[] SKUS = {"slot_coins_c1k", "slot_coins_c3k", "slot_coins_c10k",
            "slot_coins_c25k", "slot_coins_c75k", "slot_coins_c200k"};
    private static final int[] SKU_COINS = {1000, 3000, 10000, 25000, 75000, 200000};
    private static final int DEPOSIT = 1000, SHARE_BONUS = 500, RATE_BONUS = 1000, LEVEL_BONUS = 500;
    private static final String TIP = "Three chests anywhere on the reels start 10 free spins that pay x3.";

    /** A player; fields are written under the server's lock. balance excludes the pending lastWin. */
    public static class Player {
        public final String serial, sid;
        public final int uid;
        public volatile String nickname;
        public volatile double balance, lastWin, experience;
        public volatile int level = 1;
        long bonusDue;
        int bonusLevel = 1;
        boolean rated, shareDue;

        Player(String serial, String sid, int uid) {
            this.serial = serial;
            this.sid = sid;
            this.uid = uid;
        }
    }

    private final Random random = new Random();
    private final ArrayDeque<int[]> reels = new ArrayDeque<>();
    private final ArrayDeque<Boolean> gambles = new ArrayDeque<>();
    private int bonusWait = 600;
    private double startBalance = 10000;
    private final Map<String, Player> bySerial = new LinkedHashMap<>(), bySid = new HashMap<>();
    private final List<Player> others = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int nextUid = 1;
    private Player lastPlayer;
    private ServerSocket serverSocket;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    public GameServer() {
    }

    public GameServer start() throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), PORT));
        serverSocket = ss;
        daemon(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    open.add(s);
                    daemon(() -> serve(s), "game-server-connection").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "game-server-accept").start();
        System.out.println("server: listening on 127.0.0.1:" + PORT);
        return this;
    }

    public void close() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- settings ----

    public GameServer configure(Properties p) {
        for (String spin : p.getProperty("server.reels", "").split(";")) {
            if (!spin.isBlank()) addReels(Arrays.stream(spin.split(",")).mapToInt(x -> Integer.parseInt(x.trim())).toArray());
        }
        for (String g : p.getProperty("server.gambles", "").split(",")) {
            if (g.isBlank()) continue;
            if (!g.trim().matches("win|lose")) throw new IllegalArgumentException("server.gambles: " + g);
            addGambles(g.trim().equals("win"));
        }
        if (p.getProperty("server.wait") != null) setBonusWait(Integer.parseInt(p.getProperty("server.wait").trim()));
        for (String pl : p.getProperty("server.players", "").split(",")) {
            int colon = pl.lastIndexOf(':');
            if (colon > 0) addPlayer(pl.substring(0, colon).trim(), Long.parseLong(pl.substring(colon + 1).trim()));
            else if (!pl.isBlank()) throw new IllegalArgumentException("server.players: " + pl);
        }
        if (p.getProperty("server.balance") != null) setStartBalance(Double.parseDouble(p.getProperty("server.balance").trim()));
        return this;
    }

    public synchronized void addReels(int... fifteenSymbols) {
        if (fifteenSymbols.length != 15 || Arrays.stream(fifteenSymbols).anyMatch(s -> s < 0 || s > SCATTER)
                || scatters(fifteenSymbols) > 5)
            throw new IllegalArgumentException("reels need 15 symbols 0..10, at most 5 scatters: " + Arrays.toString(fifteenSymbols));
        reels.add(fifteenSymbols.clone());
    }

    public synchronized void addGambles(boolean... won) {
        for (boolean w : won) gambles.add(w);
    }

    /** The wait of players created later and of every wait that starts after a deposit. */
    public synchronized void setBonusWait(int seconds) {
        bonusWait = seconds;
    }

    public synchronized void addPlayer(String name, long experience) {
        Player o = new Player(null, null, nextUid++);
        o.nickname = name;
        o.experience = experience;
        others.add(o);
    }

    public synchronized void setStartBalance(double balance) {
        startBalance = balance;
    }

    // ---- for tests ----

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized Player player() {
        return lastPlayer;
    }

    // ---- connections ----

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private void serve(Socket s) {
        Player[] session = {null};
        try (s; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            while (true) {
                String answer = answer(readFrame(in), session);
                if (answer == null) continue;
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                byte[] frame = Arrays.copyOf(new byte[]{(byte) body.length, (byte) (body.length >> 8),
                        (byte) (body.length >> 16), (byte) (body.length >> 24)}, 4 + body.length);
                System.arraycopy(body, 0, frame, 4, body.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away; it reconnects with a new connection
        } finally {
            open.remove(s);
        }
    }

    /** Reads one frame: a little-endian length, then that many bytes of KEY=VALUE lines. */
    private static String readFrame(InputStream in) throws IOException {
        int length = 0;
        for (int i = 0; i < 4; i++) length |= readByte(in) << (8 * i);
        if (length < 0) throw new IOException("bad length " + length);
        byte[] text = in.readNBytes(length);
        if (text.length < length) throw new EOFException();
        return new String(text, StandardCharsets.UTF_8);
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    // ---- requests ----

    private synchronized String answer(String raw, Player[] session) {
        requests.add(raw);
        Map<String, String> m = new HashMap<>();
        for (String line : raw.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) m.put(line.substring(0, eq), line.substring(eq + 1));
        }
        String action = m.getOrDefault("ACTION", "");
        if (action.equals("PING")) return null;
        if (action.equals("IDENTIFICATION")) return identify(m.get("SERIAL_ID"), session);
        // The offers are the same for everyone, and a client that has just connected again asks
        // for them before it identifies.
        if (action.equals("BILLING_INFO")) return billingInfo();
        // A reconnected client sends its request before identifying again, so SID comes first.
        Player p = bySid.getOrDefault(m.get("SID"), session[0]);
        if (p == null) return fail(action, 2, "Unknown player, identify first");
        switch (action) {
            case "SPIN": return spin(p, intOf(m.get("LINES")), doubleOf(m.get("BET")));
            case "DOUBLE": return gamble(p, intOf(m.get("TYPE")));
            case "DEPOSIT": return deposit(p);
            case "PURCHASE_ACK": return purchase(p, raw);
            case "RATING": return rating(p);
            case "RENAME": return rename(p, m.get("NICKNAME"));
            case "BONUS": return bonus(p, intOf(m.get("BTYPE")));
            default: return fail(action.isEmpty() ? "UNKNOWN" : action, 1, "Unknown action");
        }
    }

    private String identify(String serial, Player[] session) {
        if (serial == null) return fail("IDENTIFICATION", 1, "SERIAL_ID missing");
        Player p = bySerial.get(serial);
        if (p == null) {
            int uid = nextUid++;
            p = new Player(serial, "S" + uid + "x" + Long.toString(random.nextLong() & 0xffffffffL, 36), uid);
            p.balance = startBalance;
            p.bonusDue = System.currentTimeMillis() + bonusWait * 1000L;
            bySerial.put(serial, p);
            bySid.put(p.sid, p);
        }
        session[0] = p;
        lastPlayer = p;
        int wait = (int) Math.max(0, (p.bonusDue - System.currentTimeMillis() + 999) / 1000);
        log("IDENTIFICATION serial=" + serial + " uid=" + p.uid + " name=" + p.nickname + " balance=" + num(p.balance)
                + " lastWin=" + num(p.lastWin) + " level=" + p.level + " wait=" + wait);
        return ok("IDENTIFICATION", "SID", p.sid, "UID", p.uid, "NICKNAME", p.nickname, "BALANCE", p.balance,
                "LAST_WIN", p.lastWin, "LEVEL", p.level, "PAY_IN", p.experience, "CURR_LEVEL", threshold(p.level),
                "NEXT_LEVEL", threshold(p.level + 1), "WAIT_TIME", wait, "TIP_MESSAGE", TIP);
    }

    private String spin(Player p, int lines, double bet) {
        if (lines < 1 || lines > 11 || !(bet > 0) || Double.isInfinite(bet)) return fail("SPIN", 1, "Bad LINES or BET");
        takeWin(p);
        double total = cents(lines * bet);
        if (total > p.balance + 1e-9) return fail("SPIN", 3, "Not enough coins for the bet");
        p.balance = cents(p.balance - total);
        p.experience = cents(p.experience + total);
        while (p.experience >= threshold(p.level + 1)) p.level++;
        List<String> results = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        double win = 0;
        for (int left = 1; left > 0; left--) {
            int[] s = reels.isEmpty() ? randomReels() : reels.poll();
            double[] w = wins(s, lines, bet, results.isEmpty() ? 1 : 3);
            win += w[0] + w[1];
            left += FREE_SPINS[scatters(s)];
            StringBuilder sb = new StringBuilder();
            for (int sym : s) sb.append(sym).append(',');
            results.add(sb.append(num(w[0])).append(',').append(num(w[1])).append(",0").toString());
            shown.add(Arrays.toString(s));
        }
        p.lastWin = cents(win);
        p.shareDue = true;
        List<Object> kv = new ArrayList<>(List.of("BALANCE", p.balance, "LAST_WIN", p.lastWin, "LEVEL", p.level,
                "PAY_IN", p.experience, "CURR_LEVEL", threshold(p.level), "NEXT_LEVEL", threshold(p.level + 1),
                "NUM_SPINS", results.size(), "SPIN", results.get(0)));
        for (int i = 1; i < results.size(); i++) kv.addAll(List.of("FREESPIN" + (i + 1), results.get(i)));
        log("SPIN lines=" + lines + " bet=" + num(bet) + " reels=" + shown.get(0)
                + (results.size() > 1 ? " free=" + (results.size() - 1) + " " + shown.subList(1, shown.size()) : "")
                + " win=" + num(p.lastWin) + " balance=" + num(p.balance) + " level=" + p.level + " exp=" + num(p.experience));
        return ok("SPIN", kv.toArray());
    }

    private String gamble(Player p, int type) {
        if (type != 2 && type != 4) return fail("DOUBLE", 1, "TYPE must be 2 or 4");
        if (p.lastWin <= 0) return fail("DOUBLE", 4, "No win to gamble");
        boolean won = gambles.isEmpty() ? random.nextInt(type) == 0 : gambles.poll();
        double before = p.lastWin;
        p.lastWin = won ? cents(p.lastWin * type) : 0;
        log("DOUBLE type=" + type + " " + (won ? "won" : "lost") + " " + num(before) + " -> " + num(p.lastWin));
        return ok("DOUBLE", "LAST_WIN", p.lastWin);
    }

    private String deposit(Player p) {
        long left = p.bonusDue - System.currentTimeMillis();
        if (left > 0) {
            log("DEPOSIT refused, due in " + (left + 999) / 1000 + " s");
            return fail("DEPOSIT", 5, "The bonus is not due yet");
        }
        takeWin(p);
        p.balance = cents(p.balance + DEPOSIT);
        p.bonusDue = System.currentTimeMillis() + bonusWait * 1000L;
        log("DEPOSIT amount=" + DEPOSIT + " balance=" + num(p.balance) + " wait=" + bonusWait);
        return ok("DEPOSIT", "AMOUNT", DEPOSIT, "WAIT_TIME", bonusWait, "BALANCE", p.balance, "LAST_WIN", 0, "LEVEL", p.level);
    }

    private String billingInfo() {
        List<Object> kv = new ArrayList<>(List.of("PUB_KEY", "STANDIN-PUBLIC-KEY", "TOTAL_SKU", SKUS.length - 1));
        for (int i = 0; i < SKUS.length; i++) kv.addAll(List.of("SKU" + i, SKUS[i]));
        log("BILLING_INFO " + String.join(" ", SKUS));
        return ok("BILLING_INFO", kv.toArray());
    }

    private String purchase(Player p, String raw) {
        int found = -1, at = Integer.MAX_VALUE;
        for (int i = 0; i < SKUS.length; i++) {
            int idx = raw.indexOf(SKUS[i]);
            if (idx >= 0 && idx < at) {
                at = idx;
                found = i;
            }
        }
        if (found < 0) {
            log("PURCHASE_ACK refused, no known product");
            return fail("PURCHASE_ACK", 6, "Unknown product");
        }
        takeWin(p);
        p.balance = cents(p.balance + SKU_COINS[found]);
        log("PURCHASE_ACK " + SKUS[found] + " coins=" + SKU_COINS[found] + " balance=" + num(p.balance));
        return ok("PURCHASE_ACK", "BALANCE", p.balance, "LEVEL", p.level);
    }

    private String rating(Player p) {
        List<Player> all = new ArrayList<>(bySerial.values());
        all.addAll(others);
        all.sort(Comparator.comparingDouble((Player x) -> x.experience).reversed());
        List<Object> kv = new ArrayList<>(List.of("NUMLINES", all.size()));
        for (int i = 0; i < all.size(); i++) kv.addAll(List.of("RANK" + (i + 1), rankLine(i + 1, all.get(i))));
        kv.addAll(List.of("MYRANK", rankLine(all.indexOf(p) + 1, p)));
        log("RATING players=" + all.size() + " myrank=" + (all.indexOf(p) + 1));
        return ok("RATING", kv.toArray());
    }

    private static String rankLine(int rank, Player p) {
        return rank + ";" + p.uid + ";" + (p.nickname == null ? "" : p.nickname) + ";" + num(p.experience);
    }

    private String rename(Player p, String name) {
        if (name != null && !name.isBlank()) p.nickname = name.replace('&', ' ');
        log("RENAME name=" + p.nickname);
        return null;
    }

    private String bonus(Player p, int type) {
        int amount;
        switch (type) {
            case 101: amount = p.shareDue ? SHARE_BONUS : 0; p.shareDue = false; break;
            case 102: amount = p.rated ? 0 : RATE_BONUS; p.rated = true; break;
            case 103: amount = p.level > p.bonusLevel ? LEVEL_BONUS : 0; p.bonusLevel = p.level; break;
            default: return fail("BONUS", 1, "Unknown BTYPE");
        }
        p.balance = cents(p.balance + amount);
        log("BONUS type=" + type + " amount=" + amount + " balance=" + num(p.balance));
        return ok("BONUS", "BONUS", amount);
    }

    // ---- rules ----

    private double threshold(int level) {
        return Math.max(1, startBalance) * level * (level - 1);
    }

    /** Credits the pending win: the client has taken it once it does anything but gamble. */
    private static void takeWin(Player p) {
        p.balance = cents(p.balance + p.lastWin);
        p.lastWin = 0;
    }

    private int[] randomReels() {
        int[] s = new int[15];
        for (int i = 0; i < 15; i++) s[i] = random.nextInt(SCATTER);
        for (int reel = 0; reel < 5; reel++) if (random.nextInt(10) == 0) s[5 * random.nextInt(3) + reel] = SCATTER;
        return s;
    }

    /** {line win, scatter win} of one spin, row-major symbols, times the multiplier. */
    private static double[] wins(int[] s, int lines, double bet, int multiplier) {
        int[][] rows = new int[3][5];
        for (int i = 0; i < 15; i++) rows[i / 5][i % 5] = s[i];
        int[] line = new int[5];
        int coefficients = 0;
        for (int l = 0; l < lines; l++) {
            SlotUtil.GetLine(l, rows, line);
            coefficients += SlotUtil.CheckLineWild5(line, PAY_TABLE.length, 1, SCATTER, PAY_TABLE, 1)[2];
        }
        int scatter = SlotUtil.CheckScatters(rows, SCATTER, PAY_TABLE);
        return new double[]{cents(coefficients * bet * multiplier), cents(scatter * bet * lines * multiplier)};
    }

    private static int scatters(int[] s) {
        return (int) Arrays.stream(s).filter(x -> x == SCATTER).count();
    }

    // ---- text ----

    private static String ok(String type, Object... kv) {
        StringBuilder sb = new StringBuilder("TYPE=").append(type).append("\nRESULT=SUCCESS\n");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) sb.append(kv[i]).append('=').append(v instanceof Double ? num((Double) v) : v).append('\n');
        }
        return sb.toString();
    }

    private String fail(String type, int code, String desc) {
        log(type + " FAIL " + code + " " + desc);
        return "TYPE=" + type + "\nRESULT=FAIL\nCODE=" + code + "\nDESC=" + desc + "\n";
    }

    private static void log(String line) {
        System.out.println("server: " + line);
    }

    private static double cents(double x) {
        return Math.round(x * 100) / 100.0;
    }

    /** At most two decimals, '.' and no grouping, as the client formats numbers. */
    private static String num(double x) {
        return BigDecimal.valueOf(cents(x)).stripTrailingZeros().toPlainString();
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double doubleOf(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
