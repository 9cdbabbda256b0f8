package unnamed;

// The game service in the other process; the game view asks it to play a game.
interface RemoteInterfaces {
    void switchPlay(String version, boolean flag, String gameKey);
}
